/*
 * Declares how a structured value is read element by element, with each element addressed by a
 * descriptor and its index. Primitive, string, inline and serializable elements each have their
 * own reader. Serializable readers take a deserializer and a previous value, and nullable elements
 * have a separate entry. Collections report their size, the decoder exposes its serializers
 * module, and endStructure closes the structure.
 */
package app.serialization;

import app.serialization.internal.InternalSerialDescriptor;
import app.serialization.modules.SerializersModule;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface StructuredDecoder {
    boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

    byte decodeByteElement(InternalSerialDescriptor descriptor, int index);

    char decodeCharElement(InternalSerialDescriptor descriptor, int index);

    int decodeCollectionSize(SerialDescriptor descriptor);

    double decodeDoubleElement(InternalSerialDescriptor descriptor, int index);

    void endStructure(SerialDescriptor descriptor);

    float decodeFloatElement(InternalSerialDescriptor descriptor, int index);

    /**
     * Returns a decoder for the inline element rather than a finished value.
     */
    Decoder decodeInlineElement(InternalSerialDescriptor descriptor, int index);

    int decodeIntElement(SerialDescriptor descriptor, int index);

    long decodeLongElement(SerialDescriptor descriptor, int index);

    Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

    <T> T decodeSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, T previousValue);

    short decodeShortElement(InternalSerialDescriptor descriptor, int index);

    String decodeStringElement(SerialDescriptor descriptor, int index);

    SerializersModule getSerializersModule();
}
