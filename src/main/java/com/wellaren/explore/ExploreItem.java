package com.wellaren.explore;

/**
 * One podcast row of the Explore list.
 */
final class ExploreItem {
    String title;
    String imageUrl;
    String feedUrl;
    boolean checked;

    ExploreItem(String title, String imageUrl, String feedUrl, boolean checked) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.feedUrl = feedUrl;
        this.checked = checked;
    }
}
