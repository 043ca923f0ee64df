/*
 * Shared base for list adapters over Entity objects. It holds the activity, app, image loader and
 * display options that subclasses use in getView, and it answers count, item and id queries from
 * one shared list, treating null as empty. Subclasses supply getView and onItemClick.
 */
package com.galtenex.pricedekho.adapters;

import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.services.AppDatabase;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

/**
 * Base for entity lists. It keeps the caller's list reference, so changes to that list show after
 * notifyDataSetChanged.
 */
public abstract class BaseEntityAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    protected BaseActivity activity;
    protected PriceDekho app;
    protected ImageLoader imageLoader;
    protected DisplayImageOptions imageOptions;
    protected List<Entity> entities;
    /**
     * Always null, since it is final and assigned nothing else.
     */
    protected final ViewGroup parent = null;
    /**
     * Taken from the activity's getUiHelper when the adapter is built.
     */
    protected com.google.android.gcm.b helper;

    public BaseEntityAdapter(BaseActivity activity, List<Entity> entities) {
        this.activity = activity;
        // The application context must be a PriceDekho, or this cast throws.
        this.app = (PriceDekho) activity.getApplicationContext();
        this.entities = entities;
        this.helper = activity.getUiHelper();
        // The returned instance is not kept.
        AppDatabase.getInstance(activity);
        this.imageLoader = activity.getImageLoader();
        // Read once here; subclasses pass it together with imageLoader when they load images.
        this.imageOptions = Utils.getImageOptions();
    }

    public int getCount() {
        // A null list counts as empty, so a list view shows no rows instead of failing.
        return this.entities != null ? this.entities.size() : 0;
    }

    public final Entity getEntity(int position) {
        // A position past the end gives null instead of throwing; a negative position still
        // throws.
        if (this.entities == null || position >= this.entities.size()) {
            return null;
        }
        return this.entities.get(position);
    }

    public Object getItem(int position) {
        // Shares getEntity's bounds rule, so a position past the end returns null.
        return getEntity(position);
    }

    public long getItemId(int position) {
        // A position past the end gives 0 as its id.
        if (this.entities == null || position >= this.entities.size()) {
            return 0;
        }
        // The id is the entity's own getId, not its position.
        return this.entities.get(position).getId();
    }

    /**
     * With a null list, the new entities are dropped and no redraw happens. Only addAll runs under
     * the list's lock.
     */
    public final void addEntities(List<Entity> entities) {
        if (this.entities != null) {
            synchronized (this.entities) {
                // addAll throws on a null argument. Because entities is the caller's list, the
                // caller sees the added items as well.
                this.entities.addAll(entities);
            }
            // Also reaches observers registered on this adapter, such as the one
            // ProductListAdapter adds to pass changes on.
            notifyDataSetChanged();
        }
    }
}
