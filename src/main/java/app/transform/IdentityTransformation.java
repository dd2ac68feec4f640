package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

// Returns the given resource unchanged and adds nothing to the cache key.
public final class IdentityTransformation<T> implements Transformation<T> {
	/**
	 * One shared instance serves every resource type because the class holds no state.
	 */
	public static final Transformation<?> IDENTITY = new IdentityTransformation<>();

	@Override
	public Resource<T> transform(Context context, Resource<T> resource, int width, int height) {
		return resource;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
	}
}
