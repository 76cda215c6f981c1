/*
 * Declares how a structured value is written element by element, with each element addressed by a
 * descriptor and its index. Primitive, string, inline and serializable elements each have their
 * own writer. Serializable writers take a serializer, and nullable values have a separate entry.
 * Callers can ask whether elements holding default values should be written, and endStructure
 * closes the structure.
 */
package app.serialization;

import app.serialization.internal.InternalSerialDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface StructuredEncoder {
    void encodeBooleanElement(SerialDescriptor descriptor, int index, boolean value);

    void encodeByteElement(InternalSerialDescriptor descriptor, int index, byte value);

    void encodeCharElement(InternalSerialDescriptor descriptor, int index, char value);

    /**
     * Unlike the other methods, this one takes the index and size before the descriptor.
     */
    void encodeCollectionSize(int index, int size, SerialDescriptor descriptor);

    void encodeDoubleElement(InternalSerialDescriptor descriptor, int index, double value);

    void encodeFloatElement(InternalSerialDescriptor descriptor, int index, float value);

    Encoder encodeInlineElement(InternalSerialDescriptor descriptor, int index);

    void encodeLongElement(SerialDescriptor descriptor, int index, long value);

    void encodeNullableSerializableElement(SerialDescriptor descriptor, int index, KSerializer serializer, Object value);

    <T> void encodeSerializableElement(SerialDescriptor descriptor, int index, KSerializer serializer, T value);

    void encodeShortElement(InternalSerialDescriptor descriptor, int index, short value);

    void encodeStringElement(SerialDescriptor descriptor, int index, String value);

    void endStructure(SerialDescriptor descriptor);

    boolean shouldEncodeElementDefault(SerialDescriptor descriptor);
}
