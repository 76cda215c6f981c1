/*
 * Models an inbox payload of announcements and service alerts as Kotlin data classes, with
 * InboxResponse wrapping a DataResponse that holds one array of each. A data class compares and
 * hashes array properties by reference, so the two classes that hold arrays override equals,
 * hashCode and toString to work on array contents instead. AnnouncementResponse holds no arrays,
 * so its generated members are used unchanged. Every property is var, so a hash taken before a
 * change to a field or to array contents may not match afterwards.
 */
package com.ixnonia.android.rider.api.ixnonia.response

data class InboxResponse(
        var data: DataResponse
) {

    data class DataResponse(
            var announcements: Array<AnnouncementResponse>,
            var serviceAlerts: Array<ServiceAlertResponse>
    ) {
        override fun equals(other: Any?): Boolean {
            // Null or any other type is unequal. Both arrays are compared element by element using
            // each element's own equals, which for the nested data classes compares field by
            // field.
            if (other !is DataResponse) return false
            return other.announcements.contentEquals(announcements) &&
            other.serviceAlerts.contentEquals(serviceAlerts)
        }

        override fun hashCode(): Int {
            val hashCode = announcements.contentHashCode()
            // Adding the two content hashes keeps equal objects hashing alike, but swapping the
            // arrays gives the same value: hashes 5 and 7 sum to 12 either way.
            return serviceAlerts.contentHashCode() + hashCode
        }

        override fun toString(): String {
            return "DataResponse(announcements=" + announcements.contentToString() +
                    ", serviceAlerts=" + serviceAlerts.contentToString() + ")"
        }
    }

    data class AnnouncementResponse(
            var uuid: String,
            var agencyName: String,
            var description: String,
            var header: String,
            var startAt: Long,
            var endAt: Long,
            var urgent: Boolean
    )

    data class ServiceAlertResponse(
            var uuid: String,
            var agencies: Array<String>,
            var description: String,
            var header: String,
            var cause: String,
            var priority: String,
            var startAt: Long,
            var entities: Array<Array<Int?>>
    ) {
        override fun equals(other: Any?): Boolean {
            if (other !is ServiceAlertResponse) return false
            // contentDeepEquals descends into each inner Int? array, so two alerts match when
            // their separate inner arrays hold equal contents. A null entry equals only null.
            return other.uuid == uuid &&
                    other.agencies.contentEquals(agencies) &&
                    other.description == description &&
                    other.header == header &&
                    other.cause == cause &&
                    other.priority == priority &&
                    other.startAt == startAt &&
                    other.entities.contentDeepEquals(entities)
        }

        override fun hashCode(): Int {
            // Plain sum of the member hashes rather than the usual 31-multiplier chain
            val withAgencies = uuid.hashCode() + agencies.contentHashCode()
            val withDescription = description.hashCode() + withAgencies
            val withHeader = header.hashCode() + withDescription
            val withCause = cause.hashCode() + withHeader
            val withPriority = priority.hashCode() + withCause
            // contentDeepHashCode mirrors the deep comparison in equals, and Long.hashCode folds
            // the upper and lower 32 bits of startAt together.
            return withPriority + startAt.hashCode() + entities.contentDeepHashCode()
        }

        override fun toString(): String {
            return "ServiceAlertResponse(uuid=" + uuid +
                    ", agencies=" + agencies.contentToString() +
                    ", description=" + description +
                    ", header=" + header +
                    ", cause=" + cause +
                    ", priority=" + priority +
                    ", startAt=" + startAt +
                    ", entities=" + entities.contentToString() + ")"
        }
    }
}
