/*
 * One notification record as returned by getNotifications, with seen and read flags and optional
 * extra data, compared by every field.
 */
package app.notification

import java.util.Date

class NotificationItem(
    var _id: String,
    var category: String,
    var type: String,
    var title: String,
    var body: String,
    var seen: Boolean,
    var read: Boolean,
    var extraData: ExtraData?,
    var createdAt: Date,
) {
    /**
     * Two items are equal only when all nine properties match, so an item whose read flag changes
     * no longer equals its earlier copy.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationItem) return false

        if (_id != other._id) return false
        if (category != other.category) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (body != other.body) return false
        if (seen != other.seen) return false
        if (read != other.read) return false
        if (extraData != other.extraData) return false
        return createdAt == other.createdAt
    }

    override fun hashCode(): Int {
        var result = _id.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + body.hashCode()
        // Booleans add 1 for true and 0 for false, so items that differ only in seen get different
        // hashes.
        result = 31 * result + (if (seen) 1 else 0)
        result = 31 * result + (if (read) 1 else 0)
        // A null extraData adds 0, which agrees with equals, where two nulls compare equal.
        result = 31 * result + (extraData?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetNotifications(_id=$_id, category=$category, type=$type, title=$title, body=$body, " +
                "seen=$seen, read=$read, extraData=$extraData, createdAt=$createdAt)"
    }
}
