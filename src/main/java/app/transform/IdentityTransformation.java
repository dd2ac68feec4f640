package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import t5.h_2;

import w5.x_2;

// Returns the given resource unchanged and adds nothing to the cache key.
public final class IdentityTransformation<T> implements h_2<T> {
	/**
	 * One shared instance serves every resource type because the class holds no state.
	 */
	public static final h_2<?> IDENTITY = new IdentityTransformation<>();

	@Override
	public x_2<T> a(Context context, x_2<T> resource, int width, int height) {
		return resource;
	}

	@Override
	public void b(MessageDigest messageDigest) {
	}
}
