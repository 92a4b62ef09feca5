package com.cm.base.infoc.base;

import com.cm.base.infoc.util.Logger;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands each added item to the consumer on one background thread, in the order added.
 */
final class EventQueue<T> {
    interface EventConsumer {
        void accept(Object obj);
    }

    static final class Builder<T> {
        EventConsumer consumer;
    }

    /**
     * Unbounded, so add never blocks the caller.
     */
    private final LinkedBlockingQueue<T> items = new LinkedBlockingQueue<T>();
    private final EventConsumer consumer;

    /**
     * The byte only tells this constructor apart; it carries nothing.
     */
    EventQueue(Builder<T> builder, byte unused) {
        this.consumer = builder.consumer;
        Thread worker = new Thread(this::drain, "infoc-queue");
        // A daemon thread, so the worker never keeps the VM from exiting.
        worker.setDaemon(true);
        worker.start();
    }

    void add(T item) {
        items.add(item);
    }

    private void drain() {
        while (true) {
            T item;
            try {
                item = items.take();
            } catch (InterruptedException e) {
                // An interrupt ends the worker, and items still queued are not handed on.
                return;
            }
            try {
                consumer.accept(item);
            } catch (RuntimeException e) {
                Logger.info(e);
            }
        }
    }
}
