/*
 * Binds AppItem rows to a selectable list and lets a long press flip an item's selected flag. The
 * flag lives on the shared AppItem, so the list's owner reads the user's choices straight from the
 * items it passed in.
 */
package com.dramerix.gamebooster.pro.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerix.gamebooster.pro.R;

import java.util.List;

public class AppListAdapter2 extends RecyclerView.Adapter<AppListAdapter2.ViewHolder> {
    private final List<AppItem> apps;
    private final Context context;

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ImageView selectedMark;

        ViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.app_list_name);
            this.icon = view.findViewById(R.id.app_list_icon);
            this.selectedMark = view.findViewById(R.id.selectedMark);
        }

        void bind(final AppItem appItem) {
            // Visibility is set on every bind because holders are reused, and a recycled holder
            // would otherwise keep the previous row's mark.
            this.selectedMark.setVisibility(appItem.isSelected() ? View.VISIBLE : View.GONE);
            this.name.setText(appItem.getLabel());
            this.icon.setImageDrawable(appItem.getIcon());
            this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Changes the AppItem itself, not the holder, so the choice survives recycling
                    // and is seen by whoever holds the list.
                    appItem.setSelected(!appItem.isSelected());
                    ViewHolder.this.selectedMark.setVisibility(appItem.isSelected() ? View.VISIBLE : View.GONE);
                    // Returning false reports the long click as not consumed.
                    return false;
                }
            });
        }
    }

    public AppListAdapter2(Context context, List<AppItem> list) {
        this.apps = list;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes if the list order changes.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(this.apps.get(position));
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_list_selectable, viewGroup, false));
    }
}
