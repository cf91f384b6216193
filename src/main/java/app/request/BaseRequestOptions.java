/*
 * Holds chainable image-request settings that can be compared, merged and copied. Each setter
 * updates a field and records a bit in fieldFlags. apply reads those bits so that only options set
 * explicitly on the other instance are copied. When isAutoCloneEnabled is true, every mutator
 * first calls clone() and changes the copy instead. hashCode and equals cover the same set of
 * fields.
 */
package app.request;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.bitmap.f_2;
import app.bitmap.k_2;
import app.bitmap.n_2;

import h5.c_2;
import h5.e_2;

import app.thread.l_2;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {

    /**
     * When true, each mutator works on a clone() and returns it, leaving this instance unchanged.
     * clone() resets it to false on the copy.
     */
    public boolean isAutoCloneEnabled;
    /**
     * Bits mark explicitly set options: 2 size multiplier, 4 disk cache strategy, 8 priority,
     * 16/32 placeholder drawable/id, 64/128 error drawable/id, 256 memory cacheable, 512 override
     * size, 1024 signature, 2048 transformations, 4096 resource class, 8192/16384 fallback
     * drawable/id, 32768 theme, 65536 isTransformationAllowed, 131072 isTransformationRequired,
     * 262144 isOnlyRetrieveFromCache, 524288 isTransformationAllowedFlag, 1048576
     * useUnlimitedSourceGeneration.
     */
    public int fieldFlags;
    public float sizeMultiplier = 1.0f;
    public l_2 diskCacheStrategy = l_2.c;
    public com.bumptech.glide.j_2 priority = com.bumptech.glide.j_2.NORMAL;
    public boolean memoryCacheable = true;
    public int placeholderId;
    public Drawable placeholderDrawable;
    public int errorId;
    public Drawable errorDrawable;
    public int fallbackId;
    public Drawable fallbackDrawable;
    public boolean isTransformationAllowed;
    /**
     * A value of -1 in either dimension is the unset default. override() replaces both together
     * under bit 512.
     */
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    public boolean isTransformationRequired;
    public u4.e_2 signature = p5.a_2.b;
    public boolean isTransformationAllowedFlag;
    public u4.g_2 strategy;
    public q5.b_2 transformations;
    public Class<?> resourceClass;
    /**
     * While this is true, checkNotLocked throws.
     */
    public boolean locked;
    public boolean isDefaultTransformation;
    public boolean isOnlyRetrieveFromCache;
    public boolean useUnlimitedSourceGeneration;
    public Resources.Theme theme;

    public BaseRequestOptions() {
        isTransformationAllowed = true;
        strategy = new u4.g_2();
        transformations = new q5.b_2<>();
        resourceClass = Object.class;
        isDefaultTransformation = true;
    }

    /**
     * Example: isSet(48, 32) is true because 48 is 32 + 16, while isSet(48, 64) is false.
     */
    public static boolean isSet(int fieldFlags, int flag) {
        return (fieldFlags & flag) != 0;
    }

    @Override
    public final int hashCode() {
        float sizeMultiplier = this.sizeMultiplier;
        char[] hashing = q5.l_2.a_5;
        // Folds the same fields that equals compares. Adding a field to one method without the
        // other breaks hash-based lookups. The seed is floatToIntBits(sizeMultiplier) + 527, and
        // each later step is multiplied by 31 in wrapping int arithmetic.
        return q5.l_2.g(q5.l_2.g(q5.l_2.g(q5.l_2.g(q5.l_2.g(q5.l_2.g(q5.l_2.g(((((((
                q5.l_2.g(q5.l_2.g(q5.l_2.g(
                        (Float.floatToIntBits(sizeMultiplier) + 527) * 31 + placeholderId,
                        placeholderDrawable) * 31 + errorId,
                        errorDrawable) * 31 + fallbackId,
                        fallbackDrawable) * 31 + (memoryCacheable ? 1 : 0))
                        * 31 + overrideHeight)
                        * 31 + overrideWidth)
                        * 31 + (isTransformationRequired ? 1 : 0))
                        * 31 + (isTransformationAllowed ? 1 : 0))
                        * 31 + (isOnlyRetrieveFromCache ? 1 : 0))
                        * 31 + (isTransformationAllowedFlag ? 1 : 0),
                diskCacheStrategy), priority), strategy), transformations), resourceClass), signature), theme);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof BaseRequestOptions<?>) {
            BaseRequestOptions<?> that = (BaseRequestOptions<?>) other;
            // fieldFlags, locked, isAutoCloneEnabled, isDefaultTransformation and
            // useUnlimitedSourceGeneration are left out. Two instances can therefore be equal even
            // when they were built by different setter calls.
            return Float.compare(that.sizeMultiplier, sizeMultiplier) == 0
                    && placeholderId == that.placeholderId
                    && q5.l_2.b(placeholderDrawable, that.placeholderDrawable)
                    && errorId == that.errorId
                    && q5.l_2.b(errorDrawable, that.errorDrawable)
                    && fallbackId == that.fallbackId
                    && q5.l_2.b(fallbackDrawable, that.fallbackDrawable)
                    && memoryCacheable == that.memoryCacheable
                    && overrideWidth == that.overrideWidth
                    && overrideHeight == that.overrideHeight
                    && isTransformationRequired == that.isTransformationRequired
                    && isTransformationAllowed == that.isTransformationAllowed
                    && isOnlyRetrieveFromCache == that.isOnlyRetrieveFromCache
                    && isTransformationAllowedFlag == that.isTransformationAllowedFlag
                    && diskCacheStrategy.equals(that.diskCacheStrategy)
                    && priority == that.priority
                    && strategy.equals(that.strategy)
                    && transformations.equals(that.transformations)
                    && resourceClass.equals(that.resourceClass)
                    && q5.l_2.b(signature, that.signature)
                    && q5.l_2.b(theme, that.theme);
        }

        return false;
    }

    /**
     * Merges only the options whose bits are set in other.fieldFlags, leaving the rest of this
     * instance as it is. With auto-clone on, the merge lands on a copy instead.
     */
    public T apply(BaseRequestOptions<?> other) {
        if (isAutoCloneEnabled) {
            return (T) clone().apply(other);
        }

        if (isSet(other.fieldFlags, 2)) {
            sizeMultiplier = other.sizeMultiplier;
        }
        if (isSet(other.fieldFlags, 262144)) {
            isOnlyRetrieveFromCache = other.isOnlyRetrieveFromCache;
        }
        if (isSet(other.fieldFlags, 1048576)) {
            useUnlimitedSourceGeneration = other.useUnlimitedSourceGeneration;
        }
        if (isSet(other.fieldFlags, 4)) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        if (isSet(other.fieldFlags, 8)) {
            priority = other.priority;
        }
        // The drawable and id forms of the placeholder, error and fallback exclude each other.
        // Taking one zeroes or nulls its partner and clears the partner's bit. Example: this has
        // placeholderId 5 with bit 32, and other has a placeholder drawable with bit 16. The
        // result holds the drawable, placeholderId 0, and bit 32 cleared.
        if (isSet(other.fieldFlags, 16)) {
            placeholderDrawable = other.placeholderDrawable;
            placeholderId = 0;
            fieldFlags &= ~32;
        }
        // The id branch runs after the drawable branch. If other carries both bits, the id wins.
        if (isSet(other.fieldFlags, 32)) {
            placeholderId = other.placeholderId;
            placeholderDrawable = null;
            fieldFlags &= ~16;
        }
        if (isSet(other.fieldFlags, 64)) {
            errorDrawable = other.errorDrawable;
            errorId = 0;
            fieldFlags &= ~128;
        }
        if (isSet(other.fieldFlags, 128)) {
            errorId = other.errorId;
            errorDrawable = null;
            fieldFlags &= ~64;
        }
        if (isSet(other.fieldFlags, 256)) {
            memoryCacheable = other.memoryCacheable;
        }
        if (isSet(other.fieldFlags, 512)) {
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        if (isSet(other.fieldFlags, 1024)) {
            signature = other.signature;
        }
        if (isSet(other.fieldFlags, 4096)) {
            resourceClass = other.resourceClass;
        }
        if (isSet(other.fieldFlags, 8192)) {
            fallbackDrawable = other.fallbackDrawable;
            fallbackId = 0;
            fieldFlags &= ~16384;
        }
        if (isSet(other.fieldFlags, 16384)) {
            fallbackId = other.fallbackId;
            fallbackDrawable = null;
            fieldFlags &= ~8192;
        }
        if (isSet(other.fieldFlags, 32768)) {
            theme = other.theme;
        }
        if (isSet(other.fieldFlags, 65536)) {
            isTransformationAllowed = other.isTransformationAllowed;
        }
        if (isSet(other.fieldFlags, 131072)) {
            isTransformationRequired = other.isTransformationRequired;
        }
        // Other's transformations are added to the existing map rather than replacing it.
        if (isSet(other.fieldFlags, 2048)) {
            transformations.putAll(other.transformations);
            isDefaultTransformation = other.isDefaultTransformation;
        }
        if (isSet(other.fieldFlags, 524288)) {
            isTransformationAllowedFlag = other.isTransformationAllowedFlag;
        }

        // Once transformations are disallowed, the map is emptied and the required state is reset.
        // This holds no matter which side set the value.
        if (!isTransformationAllowed) {
            transformations.clear();
            fieldFlags &= ~2048;
            isTransformationRequired = false;
            fieldFlags &= ~131072;
            isDefaultTransformation = true;
        }

        // The merged instance now reports every option the other had set.
        fieldFlags |= other.fieldFlags;
        strategy.b.i(other.strategy.b);

        checkNotLocked();
        return (T) this;
    }

    public final void checkNotLocked() {
        if (locked) {
            throw new IllegalStateException("You cannot modify locked T, consider clone()");
        }
    }

    @Override
    public T clone() {
        try {
            // super.clone() copies field references only. strategy and transformations are rebuilt
            // from this instance's contents so that changes to the copy don't reach the original.
            BaseRequestOptions<?> clone = (BaseRequestOptions<?>) super.clone();
            clone.strategy = new u4.g_2();
            clone.strategy.b.i(strategy.b);
            clone.transformations = new q5.b_2<>();
            clone.transformations.putAll(transformations);
            // The copy is always unlocked and not auto-cloning, so it can be changed directly.
            clone.locked = false;
            clone.isAutoCloneEnabled = false;
            return (T) clone;
        } catch (CloneNotSupportedException e) {
            // This is unreachable in practice, because the class implements Cloneable.
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores the value under the option key in strategy.b. A later call with the same option
     * replaces the earlier value.
     */
    public final <Y> T set(u4.f_2<Y> option, Y value) {
        if (isAutoCloneEnabled) {
            return clone().set(option, value);
        }

        s7.a_2.d(option);
        s7.a_2.d(value);
        strategy.b.put(option, value);
        checkNotLocked();
        return (T) this;
    }

    public final T setResourceClass(Class<?> resourceClass) {
        if (isAutoCloneEnabled) {
            return clone().setResourceClass(resourceClass);
        }
        this.resourceClass = resourceClass;
        fieldFlags |= 4096;
        checkNotLocked();
        return (T) this;
    }

    public final T placeholder(int resourceId) {
        if (isAutoCloneEnabled) {
            return clone().placeholder(resourceId);
        }

        // Choosing an id drops any placeholder drawable and its bit, the same rule apply follows.
        placeholderId = resourceId;
        fieldFlags |= 32;
        placeholderDrawable = null;
        fieldFlags &= ~16;
        checkNotLocked();
        return (T) this;
    }

    public final T override(int width, int height) {
        if (isAutoCloneEnabled) {
            return clone().override(width, height);
        }

        overrideWidth = width;
        overrideHeight = height;
        fieldFlags |= 512;

        checkNotLocked();
        return (T) this;
    }

    public final BaseRequestOptions skipMemoryCache() {
        if (isAutoCloneEnabled) {
            return clone().skipMemoryCache();
        }
        memoryCacheable = false;
        fieldFlags |= 256;
        checkNotLocked();
        return this;
    }

    public final BaseRequestOptions signature(p5.b_2 signature) {
        if (isAutoCloneEnabled) {
            return clone().signature(signature);
        }

        this.signature = signature;
        fieldFlags |= 1024;

        checkNotLocked();
        return this;
    }

    public final T centerCrop() {
        // Uses the returned object rather than this. With auto-clone on, that object is the copy,
        // and the default-transformation mark must land on it.
        BaseRequestOptions options = optionalTransform(k_2.b, new d5.j_2());
        options.isDefaultTransformation = true;
        return (T) options;
    }

    public final BaseRequestOptions optionalTransform(k_2 downsampleStrategy, f_2 transformation) {
        if (isAutoCloneEnabled) {
            return clone().optionalTransform(downsampleStrategy, transformation);
        }

        // The downsample strategy is stored as an ordinary option under k_2.f before the
        // transformation is registered.
        u4.f_2 option = k_2.f;
        s7.a_2.d(downsampleStrategy);
        set(option, downsampleStrategy);
        // The transformation is passed as optional (false), so it doesn't set the required bit.
        return transform(transformation, false);
    }

    public final T setDiskCacheStrategy(l_2 diskCacheStrategy) {
        if (isAutoCloneEnabled) {
            return clone().setDiskCacheStrategy(diskCacheStrategy);
        }
        s7.a_2.d(diskCacheStrategy);
        this.diskCacheStrategy = diskCacheStrategy;
        fieldFlags |= 4;

        checkNotLocked();
        return (T) this;
    }

    public final BaseRequestOptions disallowHardwareConfig() {
        if (isAutoCloneEnabled) {
            return clone().disallowHardwareConfig();
        }
        useUnlimitedSourceGeneration = true;
        fieldFlags |= 1048576;
        checkNotLocked();
        return this;
    }

    /**
     * Registers one bitmap transformation under four resource classes. Bitmap uses it directly,
     * Drawable and BitmapDrawable share one n_2 built from it, and c_2 gets an e_2 built from it.
     */
    public final T transform(u4.k_2<Bitmap> transformation, boolean isRequired) {
        if (isAutoCloneEnabled) {
            return clone().transform(transformation, isRequired);
        }
        n_2 drawableTransformation = new n_2(transformation, isRequired);
        setTransform(Bitmap.class, transformation, isRequired);
        setTransform(Drawable.class, drawableTransformation, isRequired);
        setTransform(BitmapDrawable.class, drawableTransformation, isRequired);
        setTransform(c_2.class, new e_2(transformation), isRequired);
        checkNotLocked();
        return (T) this;
    }

    /**
     * Each resource class keeps at most one transformation, and a later call replaces it. Setting
     * one also allows transformations and clears isDefaultTransformation.
     */
    public final <Y> T setTransform(Class<Y> resourceClass, u4.k_2<Y> transformation, boolean isRequired) {
        if (isAutoCloneEnabled) {
            return clone().setTransform(resourceClass, transformation, isRequired);
        }

        s7.a_2.d(transformation);
        transformations.put(resourceClass, transformation);
        fieldFlags |= 2048;
        isTransformationAllowed = true;
        fieldFlags |= 65536;
        isDefaultTransformation = false;
        // Passing false never clears an earlier required state. Once set, it stays until apply
        // resets it.
        if (isRequired) {
            fieldFlags |= 131072;
            isTransformationRequired = true;
        }

        checkNotLocked();
        return (T) this;
    }

    public final BaseRequestOptions lowPriority() {
        // priority is computed before the auto-clone check, and the recursive call on the clone
        // recomputes it.
        com.bumptech.glide.j_2 priority = com.bumptech.glide.j_2.LOW;

        if (isAutoCloneEnabled) {
            return clone().lowPriority();
        }
        this.priority = priority;
        fieldFlags |= 8;
        checkNotLocked();
        return this;
    }

}
