package com.wellaren.explore;

import android.view.View;
import android.widget.AdapterView;

import com.wellaren.data.Module;

/**
 * Toggles a row's check mark and keeps the picked podcasts in the fragment's moduleMap, keyed by
 * feed URL.
 */
final class ExploreItemClickListener implements AdapterView.OnItemClickListener {
    final ExploreFragment fragment;

    ExploreItemClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExploreItem item = this.fragment.adapter.getItem(position);
        item.checked = !item.checked;
        if (item.checked) {
            Module module = new Module();
            module.type = "feed";
            module.title = item.title;
            module.url = item.feedUrl;
            this.fragment.moduleMap.put(item.feedUrl, module);
        } else {
            this.fragment.moduleMap.remove(item.feedUrl);
        }
        this.fragment.adapter.notifyDataSetChanged();
    }
}
