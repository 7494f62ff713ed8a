/*
 * Declares AppDatabase as an empty class with no members.
 */
package com.bf.frame.tools.room

class AppDatabase
