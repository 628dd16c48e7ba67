package com.wellaren.explore;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.util.ErrorLogger;
import com.wellaren.util.HttpHelper;
import com.freelance.projects.R;

/**
 * Asks the iTunes search API for podcasts matching the query and shows them in the fragment's
 * list, checked when already picked.
 */
final class SearchTask extends AsyncTask<Void, Void, ITunesSearchResponse> {
    final ExploreFragment fragment;
    private String query;

    SearchTask(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {
        query = this.fragment.queryInput.getText().toString();
        ExploreFragment.showProgressDialog(this.fragment);
    }

    @Override
    protected final ITunesSearchResponse doInBackground(Void... params) {
        try {
            String url = this.fragment.appContext.config.itunesSearchUrl + "?media=podcast&term=" + HttpHelper.encode(query);
            return new Gson().fromJson(HttpHelper.request(url, this.fragment.appContext.userAgent, null), ITunesSearchResponse.class);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(ITunesSearchResponse response) {
        ExploreFragment.dismissProgressDialog(this.fragment);
        if (response == null) {
            Toast.makeText(this.fragment.appContext, R.string.standard_error_message, Toast.LENGTH_LONG).show();
            return;
        }
        this.fragment.itunesResponse = response;
        this.fragment.searchCompleted = true;
        this.fragment.adapter.clear();
        for (ITunesSearchResponse.Result result : response.results) {
            this.fragment.adapter.add(new ExploreItem(result.collectionName, result.artworkUrl100, result.feedUrl,
                    this.fragment.moduleMap.containsKey(result.feedUrl)));
        }
        this.fragment.listView.setAdapter(this.fragment.adapter);
    }
}
