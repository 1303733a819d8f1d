/*
 * Immutable event object carrying two ints, a list position and an id, both fixed at construction.
 */
package jp.obralia.pointtown.app.eventbus;

public class OnClickListItemEvent {
    public final int position;
    public final int id;

    public OnClickListItemEvent(int position, int id) {
        this.position = position;
        this.id = id;
    }
}
