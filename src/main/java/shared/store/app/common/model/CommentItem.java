/*
 * Holds one comment's five strings exactly as passed, without checks, so any may be null;
 * CommentsAdapter treats an empty rating like null.
 */
package shared.store.app.common.model;

/** One comment of a post; rating is null when not read. */
public class CommentItem {

    public final String id, username, date, text, rating;

    public CommentItem(String id, String username, String date, String text, String rating) {
        this.id = id;
        this.username = username;
        this.date = date;
        this.text = text;
        this.rating = rating;
    }
}
