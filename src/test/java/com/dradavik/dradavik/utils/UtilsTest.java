/*
 * Checks the Utils validators the forms use: phone numbers in international form, email addresses
 * and password strength. Each gets accepted cases and rejected ones.
 */
package com.dradavik.dradavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradavik.dradavik.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The checks the sign-in and registration forms rest on. */
@RunWith(AppTestRunner.class)
public class UtilsTest {

    @Test
    public void phoneNumbers() {
        assertTrue(Utils.isValidPhoneNumber("+919876543210"));
        assertTrue(Utils.isValidPhoneNumber("+12025550143"));
        assertFalse(Utils.isValidPhoneNumber("+91987654"));      // too short for India
        // A valid Indian national number is refused without its leading + and country code.
        assertFalse(Utils.isValidPhoneNumber("9876543210"));     // no country code
        assertFalse(Utils.isValidPhoneNumber(""));
        // The parsed number's national part drops the +91 country code, and text that does not
        // parse yields null rather than an exception.
        assertEquals(9876543210L, Utils.getPhoneNumberUtil("+919876543210").getNationalNumber());
        assertNull(Utils.getPhoneNumberUtil("not a number"));
    }

    @Test
    public void emailAddresses() {
        assertTrue(Utils.isValidEmail("asha.rao@example.com"));
        assertFalse(Utils.isValidEmail("asha.rao@example"));
        assertFalse(Utils.isValidEmail("asha.rao.example.com"));
        // Null is answered with false, not an exception.
        assertFalse(Utils.isValidEmail(null));
    }

    @Test
    public void strongPasswords() {
        // "Welcome123" has ten characters with upper case, lower case and a digit; each rejected
        // case below lacks just one of these, and "Wel1" has all three kinds but only four
        // characters.
        assertTrue(Utils.isStrongPassword("Welcome123"));
        assertFalse(Utils.isStrongPassword("welcome123"));       // no upper case
        assertFalse(Utils.isStrongPassword("WELCOME123"));       // no lower case
        assertFalse(Utils.isStrongPassword("WelcomeHome"));      // no digit
        assertFalse(Utils.isStrongPassword("Wel1"));             // too short
    }
}
