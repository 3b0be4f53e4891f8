package com.fenreren.util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

//----------------------------------------
// LocalizedFieldLoader
//----------------------------------------

public class LocalizedFieldLoader {

//------------------------------------------------------------------------
//
//  Private Class
//
//------------------------------------------------------------------------

    private static String[] localeSuffixes;
    
//------------------------------------------------------------------------
//
//  Initialize
//
//------------------------------------------------------------------------

    static {
        String lang = Locale.getDefault().toString();
        ArrayList a = new ArrayList();
        
        // Builds suffixes from the shortest locale prefix to the full name, e.g. en_US gives _en
        // then _en_US.
        for (int i = -1, length = lang.length(); ++i < length; ) {
            if (lang.charAt(i) == '_') {
                a.add("_" + lang.substring(0,i));
            }
        }
        
        a.add("_" + lang);
        localeSuffixes = new String[a.size()];
        a.toArray(localeSuffixes);
    }
    
//------------------------------------------------------------------------
//
//  Class
//
//------------------------------------------------------------------------

    /**
    *	Sets the value of all static String fields of the class of given type
    *	that match the key string in a file whose name is of
    *	the pattern {Class}_{locale}.properties at the location of the
    *	defining class.
    */
   public static void loadLocalizedFields(Class<?> cls) {
       if (cls.isArray() || cls.isPrimitive()) {
           throw new IllegalArgumentException();
       }

       String[] suffix = localeSuffixes;
       InputStream stream = null;

       // Try to load resource from well-known locales.

       for (int i = suffix.length; --i >= 0; ) {
           stream = cls.getResourceAsStream(cls.getSimpleName() + suffix[i] + ".properties");

           if (stream != null) {
               break;
           }
       }

       // Try to load from the base class name.

       if (stream == null) {
           // Falls back to the file named after the class alone when no locale-specific file
           // exists.
           stream = cls.getResourceAsStream(cls.getSimpleName() + ".properties");
       }

       // If no resources found, simply return.

       if (stream == null) {
           return;
       }

       Properties p = new Properties();

       try {
           p.load(stream);
       } catch (IOException e) {
           // A file that cannot be read leaves every field unchanged; the stream is still closed
           // by the finally block.
           return;
       } finally {
           try {
               stream.close();
           } catch (IOException ignore) {
           }
       }

       Field[] fields = cls.getDeclaredFields();
       Class strCls = String.class;
       String value;

       for (int i = fields.length - 1; i >= 0; --i) {
           Field f = fields[i];

           // Only static String fields are set, and only when the file has a key equal to the
           // field name; other fields keep their values.
           if ((Modifier.isStatic(f.getModifiers())) && (f.getType() == strCls)) {
               if ((value = p.getProperty(f.getName())) != null) {
                   try {
                       // Fields that cannot be written are skipped silently.
                       f.set(null, value);
                   } catch (IllegalAccessException ignore) {
                   }
               }
           }
       }
   }
}
