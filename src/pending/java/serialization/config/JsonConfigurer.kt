/*
 * A function object that sets a JsonBuilder option when invoked.
 */
package serialization.config

import kotlinx.serialization.json.JsonBuilder

public object JsonConfigurer : (JsonBuilder) -> Unit {

    override fun invoke(receiver: JsonBuilder) {
        receiver.a = true
    }
}
