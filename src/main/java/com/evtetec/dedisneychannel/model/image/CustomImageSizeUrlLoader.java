/*
 * Glide calls getUrl with the measured size of the target view, and the model builds the matching
 * URL from it. The nested module registers a factory, so any load of a CustomImageSizeModel as an
 * InputStream goes through this loader. The loader holds no state of its own beyond the context it
 * passes to its base class.
 */
package com.evtetec.dedisneychannel.model.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Lets Glide load a {@link CustomImageSizeModel}: the URL is asked for the size of the target view.
 */
public class CustomImageSizeUrlLoader extends BaseGlideUrlLoader<CustomImageSizeModel> {

    public CustomImageSizeUrlLoader(Context context) {
        super(context);
    }

    @Override
    protected String getUrl(CustomImageSizeModel model, int width, int height) {
        // Width and height are those Glide passes for the target, so one model can give different
        // URLs for views of different sizes.
        return model.requestCustomSizeUrl(width, height);
    }

    /**
     * Registers the loader; declared in the manifest as Glide's module.
     */
    public static class Module implements GlideModule {
        /**
         * No Glide defaults are changed.
         */
        @Override
        public void applyOptions(Context context, GlideBuilder builder) {
        }

        @Override
        public void registerComponents(Context context, Glide glide) {
            glide.register(CustomImageSizeModel.class, InputStream.class, new ModelLoaderFactory<CustomImageSizeModel, InputStream>() {
                @Override
                public ModelLoader<CustomImageSizeModel, InputStream> build(Context context, GenericLoaderFactory factories) {
                    return new CustomImageSizeUrlLoader(context);
                }

                // Nothing to release: the factory keeps no resources.
                @Override
                public void teardown() {
                }
            });
        }
    }
}
