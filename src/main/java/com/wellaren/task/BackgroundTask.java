/*
 * Wraps an AsyncTask so subclasses implement untyped callbacks. execute runs onPreExecute, then
 * doInBackground on a worker, then hands its return value to onPostExecute. Because every call
 * builds a fresh AsyncTask, one BackgroundTask can be executed more than once.
 */
package com.wellaren.task;

import android.os.AsyncTask;

/**
 * Runs doInBackground off the main thread; the other callbacks run on it.
 */
public abstract class BackgroundTask {

    protected abstract Object doInBackground();

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object output) {
    }

    protected void onCancelled() {
    }

    public final void execute() {
        // The anonymous task only forwards each callback to the outer instance, which holds all
        // the behaviour.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected void onPreExecute() {
                BackgroundTask.this.onPreExecute();
            }

            @Override
            protected Object doInBackground(Void... unused) {
                return BackgroundTask.this.doInBackground();
            }

            @Override
            protected void onPostExecute(Object output) {
                BackgroundTask.this.onPostExecute(output);
            }

            @Override
            protected void onCancelled() {
                BackgroundTask.this.onCancelled();
            }
        }.execute();
    }
}
