/*
 * Keeps named ConfigEntry objects, each built from caller-given values plus one shared defaults
 * map, and installs them on a Label. register builds an entry under a path, apply sets the label's
 * entry and then notifies and refreshes it, and get returns one of five per-entry objects chosen
 * by the requested Class. The Class objects it compares against are cached lazily in static fields
 * of Label.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigRegistry {
   private final Map defaults;
   Map entries = new HashMap();
   /**
    * A read-only live view of the entry keys, so registrations and removals show through it
    * without rebuilding.
    */
   Set entryNames;
   private static final long cipherSeed = HashedNode.join(-4128552298875273710L, 2669607310234277475L, null).next(113220207375877L);


   ConfigRegistry(Map defaults) {
   	this.entryNames = Collections.unmodifiableSet(this.entries.keySet());
      this.defaults = defaults;
   }

   /**
    * Returns a fresh HashMap each call, so a caller changing it leaves the registry's defaults
    * untouched.
    */
   public Map getDefaults() {
      HashMap result = new HashMap();
      result.putAll(this.defaults);
      return result;
   }

   public void register(String path, Map values) {
      long mask = cipherSeed ^ 0x5006316dac2L;
      // A null path throws before any entry is built; a path that is already registered is
      // replaced, since put overwrites.
      if(path == null) {
         throw new NullPointerException("description");
      } else {
         ConfigEntry newEntry = new ConfigEntry(values, this.defaults, path);
         this.entries.put(path, newEntry);
      }
   }

   public void apply(Label target, String key) {
      long mask = cipherSeed ^ 0x82c7391031fL;
      boolean altMode = Bounds.altMode;
      if(key == null) {
         target.configEntry = target.getDefaultConfigEntry();
      } else {
         ConfigEntry entry = (ConfigEntry)this.entries.get(key);
         // An unknown key throws rather than falling back; only a null key selects the label's own
         // default entry.
         if(entry == null) {
            throw new IllegalArgumentException("Unregistered configuration: " + key);
         }

         if(target.configEntry != entry) {
            target.configEntry = entry;
         }
      }

      // The change notification and refresh run on every call, even when the same entry was
      // already set.
      target.configurationChanged();
      target.refresh();
   }

   public Set getNames() {
      return this.entryNames;
   }

   public void unregister(String source) {
      this.entries.remove(source);
   }

   public Object get(String key, Class who) {
      long mask = cipherSeed ^ 0x73796d418122L;
      ConfigEntry entry = (ConfigEntry)this.entries.get(key);
      // An unregistered key yields null, as does a class matching none of the five compared below.
      if(entry == null) {
         return null;
      } else {
         Class temp;
         // Each Label class field is filled on first use and reused afterwards, so the comparison
         // is by identity with a cached Class.
         if(Label.eoClass == null) {
            temp = Label.eoClass = FontSpec.class;
         } else {
            temp = Label.eoClass;
         }

         if(who == temp) {
            return entry.eoImpl;
         } else {
            if(Label.fMClass == null) {
               temp = Label.fMClass = StrokeSpec.class;
            } else {
               temp = Label.fMClass;
            }

            if(who == temp) {
               return entry.fMImpl;
            } else {
               if(Label.kJClass == null) {
                  temp = Label.kJClass = CursorSpec.class;
               } else {
                  temp = Label.kJClass;
               }

               if(who == temp) {
                  return entry.kJImpl;
               } else {
                  if(Label.hAClass == null) {
                     temp = Label.hAClass = LabelMouseHandler.class;
                  } else {
                     temp = Label.hAClass;
                  }

                  if(who == temp) {
                     return entry.hAImpl;
                  } else {
                     if(Label.ftClass == null) {
                        temp = Label.ftClass = (Label.lookupClass("a.b.ft"));
                     } else {
                        temp = Label.ftClass;
                     }

                     return who == temp?entry.ftImpl:null;
                  }
               }
            }
         }
      }
   }
}
