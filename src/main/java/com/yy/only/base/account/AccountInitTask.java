/*
 * Runs on the application handler, refreshing themes and then loading the saved collection and
 * wallpaper lists.
 */
package com.yy.only.base.account;

class AccountInitTask implements Runnable {
    final AccountManager manager;

    AccountInitTask(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.themeSync.refresh();
        manager.collectionSync.load();
        manager.wallpaperSync.load();
    }
}
