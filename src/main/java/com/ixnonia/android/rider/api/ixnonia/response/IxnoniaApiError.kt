package com.ixnonia.android.rider.api.ixnonia.response

/**
 * A data transfer object (DTO) that represents an error from the Ixnonia API.
 */
public data class IxnoniaApiError(
    var errors: Array<Error>?,
    var description: String?,
    var data: Data?,
) {

    /**
     * Gets a single formatted description of all available error descriptions.
     */
    fun getFormattedDescription(): String? {
        val description = this.description
        this.errors?.let { errors ->
            if (errors.isNotEmpty()) {
                // When any errors are present their distinct descriptions are joined with spaces
                // and the top-level description is ignored, e.g. "A", "A", "B" gives "A B".
                return errors.map { it.description }.toSet().joinToString(" ") { it }
            }
        }

        // A blank top-level description is reported as null, the same as a missing one.
        return if (description.isNullOrBlank()) null else description
    }

    public data class Error(
        var parameter: String,
        var description: String,
    )

    /**
     * Extra metadata attached to an error, such as Shibboleth restriction details.
     */
    public data class Data(
        var shibbolethRestricted: Boolean?,
        var shibbolethAffiliation: String?,
    )

    /**
     * Arrays are compared by content, so two errors parsed separately with equal entries are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is IxnoniaApiError &&
            (other.errors.contentEquals(errors) || (other.errors == null && errors == null)) &&
            other.description == description &&
            other.data == data
    }

    override fun hashCode(): Int {
        return (errors?.contentHashCode() ?: 0) +
            (description?.hashCode() ?: 0) +
            (data?.hashCode() ?: 0)
    }

}
