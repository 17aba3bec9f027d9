package com.drarevik.querylocation.device

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone

/**
 * Reads the phone numbers of a contact picked from ContactsContract.Contacts.
 */
object ContactReader {
    class Contact(val phones: List<String>)

    /** Null when the picked contact cannot be read. Numbers lose spaces, dashes and a +86 prefix. */
    fun readContact(context: Context, uri: Uri): Contact? {
        val resolver = context.contentResolver
        val contactId = resolver.query(uri, arrayOf(ContactsContract.Contacts._ID), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: return null
        val phones = ArrayList<String>()
        resolver.query(Phone.CONTENT_URI, arrayOf(Phone.NUMBER), "${Phone.CONTACT_ID} = ?", arrayOf(contactId), null)?.use {
            while (it.moveToNext()) {
                val number = it.getString(0) ?: continue
                phones.add(number.replace(Regex("[^0-9+]"), "").removePrefix("+86"))
            }
        }
        return Contact(phones)
    }
}
