package com.wellaren.explore;

import android.support.v4.app.Fragment;

/**
 * Base of the forum screens.
 */
public abstract class ForumBaseFragment extends Fragment {
}
