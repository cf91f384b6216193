/*
 * Transformation that returns the resource as given and ignores the requested width and height; a
 * single shared INSTANCE is offered for any type.
 */
package app.glide.transform;

import com.bumptech.glide.GlideContext;

import java.security.MessageDigest;

import load.Transformation;

import engine.Resource;

/** Transformation that hands the resource back unchanged. */
public final class IdentityTransformation<T extends Object> implements Transformation<T> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    /**
     * Writes no bytes to the cache key digest.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final Resource transform(GlideContext context, Resource resource, int width, int height) {
        return resource;
    }
}
