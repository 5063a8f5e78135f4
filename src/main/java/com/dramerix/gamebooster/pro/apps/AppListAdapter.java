/*
 * Shows one icon per package name and launches that app when the icon is tapped. Before launching,
 * it either starts MyService or calls MemoryInfo.boostMemory, chosen by the "ab_checked" flag in
 * the "prefs" file. Packages with no launch intent get an error toast instead.
 */
package com.dramerix.gamebooster.pro.apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerix.gamebooster.pro.R;
import com.dramerix.gamebooster.pro.service.MyService;
import com.dramerix.gamebooster.pro.util.AppIconLoader;
import com.dramerix.gamebooster.pro.util.MemoryInfo;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    private final Context context;
    private final Activity activity;

    /**
     * Held as given. Row positions map one-to-one to entries here, and getItemCount reports its
     * size.
     */
    private final List<String> packageNames;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        ViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.recently_used_icon);
        }
    }

    public AppListAdapter(Context context, List<String> list, Activity activity) {
        this.context = context;
        this.packageNames = list;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A new loader is created on every bind, and each icon is looked up by package name at
        // bind time.
        AppIconLoader appIconLoader = new AppIconLoader(this.context);
        final String packageName = this.packageNames.get(position);
        Drawable appIcon = appIconLoader.getAppIcon(packageName);
        viewHolder.icon.setImageDrawable(appIcon);
        viewHolder.icon.setOnClickListener(view -> {
            // Resolved when the icon is tapped, so an app removed after binding falls into the
            // toast branch.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                MemoryInfo memoryInfo = new MemoryInfo(context);
                SharedPreferences preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                // Defaults to false, so with no saved flag the boost runs in place instead of the
                // service starting.
                boolean abChecked = preferences.getBoolean("ab_checked", false);

                if (abChecked) {
                    context.startService(new Intent(activity, MyService.class));
                } else {
                    memoryInfo.boostMemory();
                }
                // The app is started only after the service start or the boost call has returned.
                context.startActivity(launchIntent);
            } else {
                Toast.makeText(context, packageName + " Error, Please Try Again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.packageNames.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_recently_used_apps, viewGroup, false));
    }
}
