/*
 * Fixed table of share-post contents for each cleared game level, keyed by a zero-based level id,
 * with a lookup by id that falls back to a sentinel. Each constant stores its id plus picture,
 * description and message text. Fields the chosen constructor does not set keep their initializer
 * defaults, since Java runs field initializers before the constructor body. The static lookup
 * scans the constants in declaration order.
 */
package com.dralebex.dragontifon.android;

public enum FacebookPublicationProperties {

   /**
    * Sentinel returned by getPropertyByLevelId when no constant matches; built with the id-only
    * constructor, so all its text fields and the picture keep their defaults.
    */
   NULL(-1),
   /**
    * Level ids run from 0 to 15, one less than the number in the constant name, e.g.
    * LEVEL_13_CLEARED has id 12.
    */
   LEVEL_1_CLEARED(0,"FIRE BLAST!", "I have beaten the 1st level! R.I.P. Fnyak",
               "http://studio.example/images/lvl/lvl01.jpg"),
   LEVEL_2_CLEARED(1,"ICE AURA!", "I have beaten the 2nd level! Good bye Worb",
               "http://studio.example/images/lvl/lvl02.jpg"),
   LEVEL_3_CLEARED(2,"HURRICANE!", "I have beaten the 3rd level! We'll miss you Uoro",
               "http://studio.example/images/lvl/lvl03.jpg"),
   LEVEL_4_CLEARED(3,"FIRE AURA!", "I have beaten the 4th level! Sayonara Bodyn",
           "http://studio.example/images/lvl/lvl05.jpg"),
   LEVEL_5_CLEARED(4,"ICE BOLT!", "I have beaten the 5th level! Good riddance Banss",
           "http://studio.example/images/lvl/lvl06.jpg"),
    LEVEL_6_CLEARED(5,"VACUUM PIPE!", "I have beaten the 6th level! Take that, Zhiler!",
               "http://studio.example/images/lvl/lvl07.jpg"),
   LEVEL_7_CLEARED(6,"METEOR!", "I have beaten the 7th level! Good luck next time Lithbaci",
               "http://studio.example/images/lvl/lvl13.jpg"),
   LEVEL_8_CLEARED(7,"SUB ZERO!", "I have beaten the 8th level! Buh-bye Seesur",
           "http://studio.example/images/lvl/lvl10.jpg"),
   LEVEL_9_CLEARED(8,"AIR POCKET!", "I have beaten the 9th level! No more Bachci",
           "http://studio.example/images/lvl/lvl11.jpg"),
   LEVEL_10_CLEARED(9,"HELL FIRE!", "I have beaten the 10th level! Eat dirt Schatur",
           "http://studio.example/images/lvl/lvl09.jpg"),
   LEVEL_11_CLEARED(10,"TSUNAMI!", "I have beaten the 11th level! Nighty-night Ballst",
           "http://studio.example/images/lvl/lvl14.jpg"),
   LEVEL_12_CLEARED(11,"STORM!", "I have beaten the 12th level! You’re done, Thus-ra",
           "http://studio.example/images/lvl/lvl15.jpg"),
   LEVEL_13_CLEARED(12,"STARFALL!", "I have beaten FINAL level! Rest in peace, Thus-ra, Ballst, Schatur",
           "http://studio.example/images/lvl/lvl16.jpg"),
   LEVEL_14_CLEARED(13,"COBRA_BITE!", "I have beaten Bonus Level 1! See you later, Fnyak, Worb",
           "http://studio.example/images/lvl/lvl04.jpg"),
   LEVEL_15_CLEARED(14,"SHOWER OF HAIL!", "I have beaten Bonus Level 2! You never stood a chance, Banss, Zhiler",
           "http://studio.example/images/lvl/lvl08.jpg"),
   LEVEL_16_CLEARED(15,"LIGHTNING!", "I have beaten Bonus Level 3! It’s over, Lithbaci, Bachci",
           "http://studio.example/images/lvl/lvl12.jpg");

   private String picture = "https://scontent-b-fra.xx.fbcdn.net/hphotos-xpa1/t1.0-9/10436018_260229654173356_3400831022745688965_n.jpg";
   private int levelId;
   private String name = "Name";
   private String caption = "I have beaten a new level";
   private String description = "I get new skill —";
   private String message = "Message";

   FacebookPublicationProperties(int id) {
      levelId = id;
   }

   FacebookPublicationProperties(int id, String skill) {
      levelId = id;
      // Appends to the already-initialized default prefix, so a skill of "X" yields that prefix
      // followed by "X".
      description += skill;
   }

   FacebookPublicationProperties(int id, String skill, String message) {
      levelId = id;
      description += skill;
      this.message = message;
   }

   /**
    * Used by every level constant: sets the picture to the given URL and the description to the
    * third argument, while name, caption and message stay at their defaults.
    */
   FacebookPublicationProperties(int id, String skill, String message, String url) {
      levelId = id;
      picture = url;
      description = message;
   }

   /**
    * Same fixed link for every constant, whatever the level.
    */
   public String getLink(){
      return "http://www.studio.example";
   }

   public String getPicture(){
      return picture;
   }

   public int getLevelId() {
      return levelId;
   }
   public String getName(){
      return name;
   }
   public String getCaption(){
      return caption;
   }
   public String getMessage(){
      return message;
   }
   public String getDescription(){
      return description;
   }
   /**
    * Linear scan over values(); level ids are distinct, so at most one constant matches. Example:
    * 12 returns LEVEL_13_CLEARED, -1 matches NULL itself, and 16 falls through to NULL.
    */
   public static FacebookPublicationProperties getPropertyByLevelId(int id) {
      FacebookPublicationProperties[] allProperties = FacebookPublicationProperties.values();
      for (FacebookPublicationProperties e : allProperties) {
         if (e.getLevelId() == id) {
            return e;
         }
      }
      return NULL;
   }

}
