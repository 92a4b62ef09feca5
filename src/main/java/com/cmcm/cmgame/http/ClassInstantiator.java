package com.cmcm.cmgame.http;

/**
 * <p>Constructs class instances via {@link Class#newInstance()}.</p>
 */
public class ClassInstantiator {

	/**
	 * Needs an accessible no-argument constructor; exceptions pass to the caller.
	 */
	public static <T> T newInstance(Class<T> clazz)
			throws IllegalAccessException, InstantiationException {
		return clazz.newInstance();
	}
}
