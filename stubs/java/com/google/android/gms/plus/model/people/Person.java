// Stand-in for Google Play services (not served by any registry): a Google account's profile.
package com.google.android.gms.plus.model.people;

public final class Person {
    private final String displayName;
    private final Image image;

    /**
     * Built directly here, while in Play services Person is an interface that the API fills in.
     */
    public Person(String displayName, String imageUrl) {
        this.displayName = displayName;
        this.image = new Image(imageUrl);
    }

    public String getDisplayName() {
        return displayName;
    }

    public Image getImage() {
        return image;
    }

    public static final class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
