/*
 * Key selection manager for a JComboBox that picks the first item starting with all the letters
 * and digits typed so far. Each letter or digit extends the typed prefix and moves the remembered
 * selection to the first match, and any other key clears the prefix.
 */
package DE.gardetro.jwam.gui.swingpf;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class SearchingKeySelectionManager implements JComboBox.KeySelectionManager{
   String keys;
   int curSelected;

   public int selectionForKey(char aKey,ComboBoxModel aModel) {
      // Find index of the first item starting with the typed keys
      int selectedIndex = -1;
      int patternLen = 0;
      int count = aModel.getSize();

      // Characters without a numeric value, such as space or punctuation, give -1 here; letters
      // and digits do not.
      if (Character.getNumericValue(aKey)==-1){
         keys = null;
      } else{
         if (keys!=null){
            keys = keys + new Character(aKey).toString();
         } else{
            keys = new Character(aKey).toString();
         }

         if (keys!=null) patternLen = keys.length();

         for (int i=0;i<count;i++){
            // Items must be Strings for this cast to succeed.
            String element = (String)aModel.getElementAt(i);

            if (element.length() < patternLen){
               continue;
            } else{
               if (element.substring(0,patternLen).equals(keys)){
                  selectedIndex = i;
                  break;
               }

            }
         }

         if (selectedIndex!= -1){
            curSelected = selectedIndex;
         }
      }

      return curSelected;
   }

}
