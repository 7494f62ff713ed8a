/*
 * Keeps login data in the private USER SharedPreferences file. uid and token are read there as
 * plain strings, while the User object is Java-serialized, Base64-encoded and stored under the key
 * user. A second preferences file holds vid. Both properties fetch their SharedPreferences again
 * on every access instead of caching them.
 */
package com.bf.shanmi.tools

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import com.bf.shanmi.App
import com.bf.shanmi.entity.User

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object SharePreferencesTool {
    //工具方法
    val userSharedPreferences: SharedPreferences
        get() = App.appInstance.applicationContext.getSharedPreferences("USER", Context.MODE_PRIVATE)

    /**
     * Uses App.appInstance directly and holds only vid in this object.
     */
    val driverSharedPreferences: SharedPreferences
        get() = App.appInstance.getSharedPreferences("", Context.MODE_PRIVATE)


    fun getUid(): String = userSharedPreferences.getString("uid", "")

    fun geToken(): String = userSharedPreferences.getString("token", "")


    /**
     * If user is null, a null object is written, and getUser later returns null for it.
     */
    fun setUser(user: User?) {
        val preferences = userSharedPreferences
        val editor: SharedPreferences.Editor
        editor = preferences.edit()
        val baos = ByteArrayOutputStream()
        try {
            val oos = ObjectOutputStream(baos)
            oos.writeObject(user)
            val bytes = baos.toByteArray()
            editor.putString("user", String(Base64.encode(bytes, Base64.DEFAULT)))
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Because apply() runs in finally, the edit is committed even if serialization failed,
            // but in that case nothing was put, so the stored user stays unchanged.
            editor.apply()
        }
    }

    /**
     * clear() removes every key in the USER file, including uid and token, not just user.
     */
    fun clearUser() {
        val preferences = userSharedPreferences
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.clear()
        editor.apply()

    }

    fun getUser(): User? {
        val sharedPreferences= userSharedPreferences
        val userStr = sharedPreferences.getString("user", "")!!.toByteArray()
        val data = Base64.decode(userStr, Base64.DEFAULT)
        val bais = ByteArrayInputStream(data)
        var user: User? = null
        try {
            val ois = ObjectInputStream(bais)
            // Any failure, such as missing or corrupt data or an object that is not a User, is
            // swallowed by the catch below, so callers get null.
            user = ois.readObject() as User
        } catch (e: Exception) {
        }

        return user
    }

    fun setVid(vid: String) {
        val preferences = driverSharedPreferences
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString("vid",vid)
        editor.apply()

    }


    fun getVid(): String {
        val sharedPreferences= driverSharedPreferences
        return sharedPreferences.getString("vid","")
    }


}
