/*
 * Implements SharedPreferences by encrypting each value with one AES key before writing it to an
 * ordinary private preferences file, and decrypting on read. Every put goes through
 * EncryptedEditor, which stores a tagged string sealed by encrypt; every get goes through read and
 * unseal, which decrypt, check the type tag and parse, returning null on any mismatch so the
 * getter falls back to its default. The constructor loads or creates the key; the listener methods
 * wrap each caller listener so it is told with this object rather than the file underneath.
 */
package com.dradavik.dradavik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose values are stored encrypted (AES-256/GCM) in a private preferences
 * file. The key is generated once, on first use, and kept in a second private file on the device.
 * Keys stay readable; each value is saved as Base64(iv + ciphertext) of its type tag and text, so
 * every SharedPreferences type reads back as it was put.
 */
public class SharedPreferencesEncryption implements SharedPreferences {

    private static final String PREFS_NAME = "dradavik_secure_prefs";
    private static final String KEY_PREFS_NAME = "dradavik_secure_prefs_key";
    private static final String KEY_NAME = "aes_key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * 12 bytes, the usual GCM nonce size; a fresh one is drawn for every value and stored in front
     * of the ciphertext.
     */
    private static final int IV_LENGTH = 12;
    /**
     * The 16-byte tag GCM appends to the ciphertext; a changed or foreign value fails this check
     * on decrypt.
     */
    private static final int TAG_LENGTH_BITS = 128;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final SharedPreferences store;
    private final SecretKey key;
    /**
     * Maps each caller listener to the wrapper registered on the store, so unregistering can find
     * that same wrapper.
     */
    private final Map<OnSharedPreferenceChangeListener, OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    public SharedPreferencesEncryption(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        store = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Loaded once per instance; every encrypt and decrypt of this instance uses it.
        key = loadOrCreateKey(appContext);
    }

    /**
     * Static and synchronized so two instances created at the same moment cannot each generate and
     * save a different key.
     */
    private static synchronized SecretKey loadOrCreateKey(Context context) {
        SharedPreferences keyPrefs = context.getSharedPreferences(KEY_PREFS_NAME, Context.MODE_PRIVATE);
        String encoded = keyPrefs.getString(KEY_NAME, null);
        if (encoded != null) {
            // The stored key is 32 bytes, from the 256-bit generation below.
            return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256, new SecureRandom());
            SecretKey newKey = generator.generateKey();
            // commit writes synchronously, so the key is on disk before any value is encrypted
            // with it; a different key would make every stored value decrypt to null.
            keyPrefs.edit().putString(KEY_NAME, Base64.encodeToString(newKey.getEncoded(), Base64.NO_WRAP)).commit();
            return newKey;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES key generation failed", e);
        }
    }

    // ENCRYPTION

    private String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV per call, so putting the same value twice stores two different strings.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH_BITS, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(UTF8));
            // Layout is IV then ciphertext plus tag: "s:abc" (5 bytes) becomes 12 + 5 + 16 = 33
            // bytes, which Base64 writes as 44 characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }

    /**
     * Null when the stored text is not a value sealed with this key.
     */
    private String decrypt(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            // Too short to hold an IV and any ciphertext.
            if (data.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV comes from the first 12 bytes; a failed tag check throws a
            // GeneralSecurityException and malformed Base64 an IllegalArgumentException, both
            // ending in null.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH_BITS, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    // Values are sealed as "<type>:<text>": s String, i int, l long, f float, b boolean, S set.

    private String seal(char type, String text) {
        // putInt("n", 42) stores the encryption of "i:42".
        return encrypt(type + ":" + text);
    }

    private Object unseal(String stored) {
        String plain = decrypt(stored);
        // Anything not shaped as a tag character followed by a colon is treated as a value this
        // class did not write.
        if (plain == null || plain.length() < 2 || plain.charAt(1) != ':') {
            return null;
        }
        // Only the first two characters are parsed, so colons in the text survive: "s:a:b" reads
        // back as "a:b".
        String text = plain.substring(2);
        try {
            switch (plain.charAt(0)) {
                case 's':
                    return text;
                case 'i':
                    return Integer.valueOf(text);
                case 'l':
                    return Long.valueOf(text);
                case 'f':
                    return Float.valueOf(text);
                case 'b':
                    // Never throws: any text other than "true", ignoring case, reads as false.
                    return Boolean.valueOf(text);
                case 'S':
                    // Sets are sealed as a JSON array of strings and read back into a HashSet, so
                    // element order is not kept.
                    JSONArray array = new JSONArray(text);
                    Set<String> set = new HashSet<>();
                    for (int i = 0; i < array.length(); i++) {
                        set.add(array.getString(i));
                    }
                    return set;
                default:
                    return null;
            }
        } catch (NumberFormatException | JSONException e) {
            return null;
        }
    }

    private Object read(String key) {
        // Values this class writes are always Strings in the store; anything else under the key
        // reads as missing.
        Object stored = store.getAll().get(key);
        return stored instanceof String ? unseal((String) stored) : null;
    }

    // READS

    @Override
    public Map<String, ?> getAll() {
        // Entries that fail to decrypt or parse are left out, so the map can hold fewer keys than
        // the file.
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                Object value = unseal((String) entry.getValue());
                if (value != null) {
                    all.put(entry.getKey(), value);
                }
            }
        }
        return all;
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        Object value = read(key);
        // A type mismatch gives the default: getString on a key written with putInt returns
        // defValue, not "42".
        return value instanceof String ? (String) value : defValue;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        Object value = read(key);
        return value instanceof Set ? (Set<String>) value : defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        Object value = read(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        Object value = read(key);
        return value instanceof Long ? (Long) value : defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        Object value = read(key);
        return value instanceof Float ? (Float) value : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Object value = read(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    @Override
    public boolean contains(String key) {
        // Checks the raw file, so it can be true for a key whose value fails to decrypt while the
        // getters return their defaults.
        return store.contains(key);
    }

    @Override
    public Editor edit() {
        // Wraps a fresh editor of the store on each call; nothing is written until commit or
        // apply.
        return new EncryptedEditor(store.edit());
    }

    // LISTENERS (told with this object, not the file underneath)

    @Override
    public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        // Passes this object to the caller, so a listener that reads the changed key gets the
        // decrypted value.
        OnSharedPreferenceChangeListener inner = new OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                listener.onSharedPreferenceChanged(SharedPreferencesEncryption.this, key);
            }
        };
        synchronized (listeners) {
            listeners.put(listener, inner);
        }
        store.registerOnSharedPreferenceChangeListener(inner);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        OnSharedPreferenceChangeListener inner;
        synchronized (listeners) {
            inner = listeners.remove(listener);
        }
        if (inner != null) {
            store.unregisterOnSharedPreferenceChangeListener(inner);
        }
    }

    private class EncryptedEditor implements Editor {
        private final Editor editor;

        EncryptedEditor(Editor editor) {
            this.editor = editor;
        }

        @Override
        public Editor putString(String key, @Nullable String value) {
            // A null value removes the key, so later reads return the default.
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, seal('s', value));
            }
            return this;
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            if (values == null) {
                editor.remove(key);
            } else {
                editor.putString(key, seal('S', new JSONArray(values).toString()));
            }
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            // Every type is stored as a sealed String; the tag alone records the original type.
            editor.putString(key, seal('i', String.valueOf(value)));
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            editor.putString(key, seal('l', String.valueOf(value)));
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            editor.putString(key, seal('f', String.valueOf(value)));
            return this;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            editor.putString(key, seal('b', String.valueOf(value)));
            return this;
        }

        @Override
        public Editor remove(String key) {
            editor.remove(key);
            return this;
        }

        @Override
        public Editor clear() {
            // Follows the store's editor, where clear empties the file at commit or apply before
            // the other edits are written.
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            // Writes synchronously and reports success, while apply returns at once and writes in
            // the background.
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
