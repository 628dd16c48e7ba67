/*
 * Screen for searching and picking podcast sources: it shows a query box, a search button and a
 * result list whose rows are drawn by ExploreAdapter. onCreate fetches the shared
 * ApplicationContext, initializes the managers and reads the current module, and onViewCreated
 * binds the views, themes the query box and attaches the listeners. The static helpers receive the
 * fragment as a parameter so that the separate listener and task classes can drive it. Those
 * classes also reach the package-private fields directly. startSearch hides the keyboard and then
 * runs a SearchTask, while the dialog helpers show and dismiss a spinner around the work.
 */
package com.wellaren.explore;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.util.ErrorLogger;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.manager.ManagerInitializer;
import com.freelance.projects.R;

import info.hoang8f.widget.FButton;

import java.util.Hashtable;
import java.util.List;

public final class ExploreFragment extends Fragment {
	ApplicationContext appContext;
	ProgressDialog progressDialog;
    ExploreAdapter adapter;
    ListView listView;
    private TextView emptyView;
    private ProgressBar progressBar;
    private FButton searchButton;
    AutoCompleteTextView queryInput;
    private List<Module> moduleList = null;
    private Module module = null;
    /**
     * Search progress flags, read and written by the helper classes in this package;
     * markSearchStarted sets the first.
     */
    boolean searchStarted = false;
    boolean searchCompleted = false;
    ITunesSearchResponse itunesResponse;
    
	/**
	 * Hashtable accepts neither null keys nor null values, so every put into this map needs a
	 * non-null module name and module.
	 */
	Hashtable<String, Module> moduleMap = new Hashtable<>();
    private AdapterView.OnItemClickListener itemClickListener = new ExploreItemClickListener(this);
	
	public ExploreFragment() {
		
	}

	/**
	 * Always returns true, so a caller can set the flag and hand back the result in a single
	 * expression.
	 */
	static boolean markSearchStarted(ExploreFragment fragment) {
		fragment.searchStarted = true;
		return true;
	}

	// Hides the soft keyboard and runs the search
	static void startSearch(ExploreFragment fragment) {
		((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(fragment.queryInput.getWindowToken(), 0);
		// The keyboard is hidden before the task starts, so it does not cover the list while
		// results arrive.
		new SearchTask(fragment).execute();
	}

	/**
	 * Does nothing if no dialog was ever shown; any exception thrown while dismissing is logged
	 * and swallowed.
	 */
	static void dismissProgressDialog(ExploreFragment fragment) {
		try {
			if (fragment.progressDialog != null) {
				fragment.progressDialog.dismiss();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Each call builds a new dialog and replaces the field, so dismissProgressDialog closes only
	 * the most recent one. The back key can cancel it, but touches outside it cannot.
	 */
	static void showProgressDialog(ExploreFragment fragment) {
		try {
			fragment.progressDialog = new ProgressDialog(fragment.getActivity());
			fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			fragment.progressDialog.setCancelable(true);
			fragment.progressDialog.setIndeterminate(true);
			fragment.progressDialog.setCanceledOnTouchOutside(false);
			fragment.progressDialog.setMessage(fragment.getString(R.string.progress_title));
			fragment.progressDialog.show();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The fragment lifecycle runs onCreate before onViewCreated, so appContext is set before
		// the view setup and the adapter's theme lookup read it.
		appContext = (ApplicationContext) getActivity().getApplicationContext();
		ManagerInitializer.initialize(appContext);

		module = appContext.moduleManager.getCurrentModule();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.explore_feed, null);
	}

	@Override
	public final void onPause() {
		super.onPause();

	}

	@Override
	public final void onResume() {
		super.onResume();

	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		emptyView =(TextView) view.findViewById(R.id.empty);
		listView = (ListView) view.findViewById(R.id.list);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		searchButton = (FButton) view.findViewById(R.id.search);
		queryInput = (AutoCompleteTextView) view.findViewById(R.id.query);
		
		// Same theme rule as the adapter rows: "DARK" gives white text with a grey hint, and
		// anything else gives black text with a dark grey hint.
		if (appContext.config.theme.PrimaryBgColor.equals("DARK")) {
			queryInput.setTextColor(getActivity().getResources().getColor(R.color.white));
			queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.gray));
			
		}
		else {
			queryInput.setTextColor(getActivity().getResources().getColor(R.color.black));
			queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.dark_gray));
		}
        
		// A transparent cache hint lets the list background show through while scrolling.
		listView.setCacheColorHint(Color.TRANSPARENT);
		
		searchButton.setOnClickListener(new SearchClickListener(this));		
		queryInput.setOnEditorActionListener(new SearchEditorActionListener(this));
	    
		// The adapter keeps the fragment so each row can read the theme, and it takes the
		// application context for inflating rows and formatting text.
		adapter = new ExploreAdapter(this, appContext);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(itemClickListener);
		
		appContext.analyticsManager.trackPageView("ExploreSource");
	}
	
}
