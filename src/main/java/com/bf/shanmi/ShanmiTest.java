/*
 * Command-line entry point whose main method runs the testDouble routine.
 */
package com.bf.shanmi;

public class ShanmiTest {

    public static void main(String[] args) {
        testDouble();
    }

    private static void testDouble() {

    }
}
