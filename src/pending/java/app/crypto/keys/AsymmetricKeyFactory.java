/*
 * Acts as a JCA key factory that turns PKCS#8 and X.509 encodings into this package's private and
 * public key objects, and back again. Decoding parses the ASN.1 structure and passes it to the
 * private or public key factory, which builds scheme parameters; those are stored on a fresh key
 * object. Any exception during decoding is rethrown as InvalidKeySpecException. Export works the
 * other way and wraps a key's own encoding in the matching spec. Translation accepts only keys of
 * this package's two types and returns them unchanged.
 */
package app.crypto.keys;

import app.crypto.asn1.Asn1Primitive;
import app.crypto.params.SchemeKeyParameters;
import app.crypto.pkcs.PrivateKeyInfo;
import app.crypto.provider.KeyInfoConverter;
import app.crypto.util.PrivateKeyFactory;
import app.crypto.util.PublicKeyFactory;
import app.crypto.x509.SubjectPublicKeyInfo;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class AsymmetricKeyFactory extends KeyFactorySpi implements KeyInfoConverter {
    @Override
    public final PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] encoded = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
            try {
                // The private key info is parsed through a generic ASN.1 primitive, and its
                // attributes are copied to the key before the scheme parameters are built from the
                // same info.
                PrivateKeyInfo keyInfo = PrivateKeyInfo.getInstance(Asn1Primitive.fromByteArray(encoded));
                AsymmetricPrivateKey privateKey = new AsymmetricPrivateKey();
                privateKey.attributes = keyInfo.attributes;
                // The cast expects the factory to return scheme key parameters; any other type
                // throws ClassCastException, which the catch below rethrows as
                // InvalidKeySpecException.
                privateKey.params = (SchemeKeyParameters) PrivateKeyFactory.createKey(keyInfo);
                return privateKey;
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString(), e);
            }
        }
        // Any other spec type, X.509 included, is rejected; a null spec throws
        // NullPointerException from getClass instead.
        throw new InvalidKeySpecException("unsupported key specification: " + keySpec.getClass() + ".");
    }

    @Override
    public final PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] encoded = ((X509EncodedKeySpec) keySpec).getEncoded();
            try {
                // Unlike the private path, the public key info is parsed straight from the bytes,
                // and no attributes are carried over.
                SubjectPublicKeyInfo keyInfo = SubjectPublicKeyInfo.getInstance(encoded);
                AsymmetricPublicKey publicKey = new AsymmetricPublicKey();
                publicKey.params = (SchemeKeyParameters) PublicKeyFactory.createKey(keyInfo);
                return publicKey;
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString(), e);
            }
        }
        throw new InvalidKeySpecException("unknown key specification: " + keySpec + ".");
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
        // A private key exports only to PKCS#8 and a public key only to X.509; any other requested
        // class falls through to the final exception.
        if (key instanceof AsymmetricPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new PKCS8EncodedKeySpec(((AsymmetricPrivateKey) key).getEncoded());
            }
        } else {
            if (!(key instanceof AsymmetricPublicKey)) {
                throw new InvalidKeySpecException("unsupported key type: " + key.getClass() + ".");
            }
            if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new X509EncodedKeySpec(((AsymmetricPublicKey) key).getEncoded());
            }
        }
        throw new InvalidKeySpecException("unknown key specification: " + cls + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // No conversion takes place: keys of either package type come back as the same object, and
        // all other keys are refused.
        if (!(key instanceof AsymmetricPrivateKey)) {
            if (key instanceof AsymmetricPublicKey) {
                return key;
            }
            throw new InvalidKeyException("unsupported key type");
        }
        return key;
    }
}
