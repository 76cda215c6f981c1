/*
 * Declares an empty class whose only member is an empty companion object.
 */
package datastore

class SerializerHolder {
    companion object
}
