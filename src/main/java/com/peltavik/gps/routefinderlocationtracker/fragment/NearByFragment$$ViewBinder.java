/*
 * Binds the fragment's two view fields from its inflated layout and clears them again. bind
 * creates a Binding, whose constructor looks up the recycler view and the banner ad by resource id
 * and stores them on the target. unbind nulls both fields and drops the target reference, so a
 * second unbind call throws.
 */
package com.peltavik.gps.routefinderlocationtracker.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;
import com.peltavik.gps.routefinderlocationtracker.R;

public class NearByFragment$$ViewBinder<T extends NearByFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends NearByFragment> implements Unbinder {
        protected T target;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;

            target.recyclerView = finder.findRequiredViewAsType(source, R.id.place_type_recycler_view, "field 'recyclerView'", RecyclerView.class);
            target.bannerAdView = finder.findRequiredViewAsType(source, R.id.bannerAdView, "field 'bannerAdView'", AdView.class);
        }

        @Override
        public void unbind() {
            // The local copy lets the null check and the clearing work on one reference; a null
            // target means unbind has already run.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.recyclerView = null;
            target.bannerAdView = null;
            this.target = null;
        }
    }
}
