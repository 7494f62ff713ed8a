/*
 * Declares Glide4Engine as an empty class with no members or behavior.
 */
package com.bf.frame.tools.glide

class Glide4Engine
