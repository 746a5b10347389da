// Stand-in for Android's "AndroidKeyStore" and "AndroidOpenSSL" JCA providers, which Robolectric
// lacks: an in-memory key store, an RSA key pair generator for android.security.KeyPairGeneratorSpec,
// and "RSA/ECB/PKCS1Padding" handed on to the JDK's own cipher. See README.
package standin.keystore;

import android.security.KeyPairGeneratorSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.interfaces.RSAKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * Call {@link #install()} before the app touches the key store (a test's setup, for instance).
 * On a device, where the real providers exist, install() changes nothing.
 */
public final class AndroidKeyStoreStandIn {
    public static final String KEY_STORE = "AndroidKeyStore";
    public static final String OPEN_SSL = "AndroidOpenSSL";

    /** Entries by alias, shared by every KeyStore instance, for the life of the process. */
    private static final Map<String, KeyStore.PrivateKeyEntry> entries = new LinkedHashMap<>();
    private static final Map<String, Date> created = new LinkedHashMap<>();

    private AndroidKeyStoreStandIn() {
    }

    /**
     * Adds the two providers where no provider of that name is there yet. A stand-in left by
     * another class loader (another Robolectric sandbox in the same JVM) is replaced, since its
     * classes do not match this loader's KeyPairGeneratorSpec.
     */
    public static synchronized void install() {
        if (needsInstall(KEY_STORE)) {
            Security.addProvider(new StandInProvider(KEY_STORE, "in-memory stand-in for AndroidKeyStore")
                    .with("KeyStore", KEY_STORE, StoreSpi::new)
                    .with("KeyPairGenerator", "RSA", RsaPairSpi::new));
        }
        if (needsInstall(OPEN_SSL)) {
            Security.addProvider(new StandInProvider(OPEN_SSL, "stand-in for AndroidOpenSSL, hands on to the JDK")
                    .with("Cipher", "RSA/ECB/PKCS1Padding", () -> new HandOnCipherSpi("RSA/ECB/PKCS1Padding")));
        }
    }

    private static boolean needsInstall(String name) {
        Provider present = Security.getProvider(name);
        if (present == null) {
            return true;
        }
        if (present.getClass() != StandInProvider.class
                && present.getClass().getName().equals(StandInProvider.class.getName())) {
            Security.removeProvider(name);
            return true;
        }
        return false;
    }

    /** The same service from any installed provider but the two stand-ins. */
    private static Provider otherProvider(String type, String algorithm) throws NoSuchAlgorithmException {
        for (Provider p : Security.getProviders()) {
            if (!isStandIn(p) && p.getService(type, algorithm) != null) {
                return p;
            }
        }
        throw new NoSuchAlgorithmException("no provider but the stand-in has " + type + "." + algorithm);
    }

    private static boolean isStandIn(Provider p) {
        return p.getClass().getName().equals(StandInProvider.class.getName());
    }

    private static final class StandInProvider extends Provider {
        StandInProvider(String name, String info) {
            super(name, "1.0", info);
        }

        StandInProvider with(String type, String algorithm, Supplier<Object> factory) {
            putService(new Service(this, type, algorithm, getClass().getName(), null, null) {
                @Override
                public Object newInstance(Object constructorParameter) {
                    return factory.get();
                }
            });
            return this;
        }
    }

    /** Generates the pair with the JDK and keeps it under the spec's alias. */
    private static final class RsaPairSpi extends KeyPairGeneratorSpi {
        private KeyPairGeneratorSpec spec;
        private SecureRandom random;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new InvalidParameterException("AndroidKeyStore needs a KeyPairGeneratorSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyPairGeneratorSpec)) {
                throw new InvalidAlgorithmParameterException("AndroidKeyStore needs a KeyPairGeneratorSpec");
            }
            this.spec = (KeyPairGeneratorSpec) params;
            this.random = random;
        }

        @Override
        public KeyPair generateKeyPair() {
            if (spec == null) {
                throw new IllegalStateException("not initialized with a KeyPairGeneratorSpec");
            }
            try {
                KeyPairGenerator jdk = KeyPairGenerator.getInstance("RSA", otherProvider("KeyPairGenerator", "RSA"));
                int size = spec.getKeySize() > 0 ? spec.getKeySize() : 2048;
                if (random != null) {
                    jdk.initialize(size, random);
                } else {
                    jdk.initialize(size);
                }
                // The pair comes from the JDK, so its private key gives its encoded bytes from
                // getEncoded. A private key from Android's key store gives null there.
                KeyPair pair = jdk.generateKeyPair();
                synchronized (AndroidKeyStoreStandIn.class) {
                    // Of the spec, only the alias and the key size are used. Its subject, serial
                    // number and start and end dates, which Android writes into the key's
                    // self-signed certificate, are ignored.
                    entries.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                            new Certificate[] {new KeyOnlyCertificate(pair.getPublic())}));
                    created.put(spec.getKeystoreAlias(), new Date());
                }
                return pair;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Stands for the self-signed certificate Android makes: it holds the public key and nothing
     * else, and has no real encoding or signature.
     */
    private static final class KeyOnlyCertificate extends Certificate {
        private final PublicKey publicKey;

        KeyOnlyCertificate(PublicKey publicKey) {
            super("KeyOnly");
            this.publicKey = publicKey;
        }

        @Override
        public byte[] getEncoded() {
            return publicKey.getEncoded();
        }

        /**
         * Accepts any key without checking. A real certificate's verify throws when the signature
         * does not match the key.
         */
        @Override
        public void verify(PublicKey key) {
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
        }

        @Override
        public String toString() {
            return "KeyOnlyCertificate(" + publicKey.getAlgorithm() + ")";
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }
    }

    /** Reads the shared entries; new entries come only from the key pair generator. */
    private static final class StoreSpi extends KeyStoreSpi {

        @Override
        public void engineLoad(InputStream stream, char[] password) throws java.io.IOException {
            if (stream != null) {
                throw new java.io.IOException("AndroidKeyStore loads from no stream");
            }
        }

        @Override
        public void engineLoad(KeyStore.LoadStoreParameter param) throws java.io.IOException {
            engineLoad((InputStream) null, null);
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("AndroidKeyStore cannot be written to a stream");
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
            synchronized (AndroidKeyStoreStandIn.class) {
                return entries.get(alias);
            }
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) engineGetEntry(alias, null);
            return entry == null ? null : entry.getPrivateKey();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) engineGetEntry(alias, null);
            return entry == null ? null : entry.getCertificateChain();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) engineGetEntry(alias, null);
            return entry == null ? null : entry.getCertificate();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            synchronized (AndroidKeyStoreStandIn.class) {
                return created.get(alias);
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("the stand-in takes keys only from its key pair generator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("the stand-in takes keys only from its key pair generator");
        }

        /**
         * Android's store can hold trusted-certificate entries, but this one refuses them. That is
         * why engineIsCertificateEntry can always answer false here.
         */
        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("the stand-in takes keys only from its key pair generator");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (AndroidKeyStoreStandIn.class) {
                entries.remove(alias);
                created.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (AndroidKeyStoreStandIn.class) {
                return Collections.enumeration(new java.util.ArrayList<>(entries.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            synchronized (AndroidKeyStoreStandIn.class) {
                return entries.containsKey(alias);
            }
        }

        @Override
        public int engineSize() {
            synchronized (AndroidKeyStoreStandIn.class) {
                return entries.size();
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            synchronized (AndroidKeyStoreStandIn.class) {
                for (Map.Entry<String, KeyStore.PrivateKeyEntry> e : entries.entrySet()) {
                    if (e.getValue().getCertificate().equals(cert)) {
                        return e.getKey();
                    }
                }
                return null;
            }
        }
    }

    /** Every call goes to the same transformation of another installed provider (the JDK's). */
    private static final class HandOnCipherSpi extends CipherSpi {
        private Cipher cipher;

        HandOnCipherSpi(String transformation) {
            for (Provider p : Security.getProviders()) {
                if (!isStandIn(p)) {
                    try {
                        cipher = Cipher.getInstance(transformation, p);
                        return;
                    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                        // try the next provider
                    }
                }
            }
            throw new IllegalStateException("no provider but the stand-in has " + transformation);
        }

        @Override
        protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
            throw new NoSuchAlgorithmException("only the registered transformation is offered");
        }

        @Override
        protected void engineSetPadding(String padding) throws NoSuchPaddingException {
            throw new NoSuchPaddingException("only the registered transformation is offered");
        }

        @Override
        protected int engineGetBlockSize() {
            return cipher.getBlockSize();
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return cipher.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return cipher.getParameters();
        }

        @Override
        protected int engineGetKeySize(Key key) throws InvalidKeyException {
            if (key instanceof RSAKey) {
                return ((RSAKey) key).getModulus().bitLength();
            }
            throw new InvalidKeyException("not an RSA key");
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            cipher.init(opmode, key, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher.init(opmode, key, params, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher.init(opmode, key, params, random);
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
            return cipher.update(input, inputOffset, inputLen);
        }

        @Override
        protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws ShortBufferException {
            return cipher.update(input, inputOffset, inputLen, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
                throws IllegalBlockSizeException, BadPaddingException {
            // Cipher.doFinal() with no input arrives here as (null, 0, 0).
            return input == null ? cipher.doFinal() : cipher.doFinal(input, inputOffset, inputLen);
        }

        @Override
        protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return input == null ? cipher.doFinal(output, outputOffset)
                    : cipher.doFinal(input, inputOffset, inputLen, output, outputOffset);
        }
    }
}
