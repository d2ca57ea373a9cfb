/*
 * Holds the data for one menu entry: a position, score, level, title, subtitle and icon. They are
 * set once through the full constructor and read through getters.
 */
package com.renrifen.kidsmath.model;

import android.graphics.drawable.Drawable;

public class MenuItem {

  private String title ;
  private String subtitle;
  private Drawable icon;
  private  Integer position;
  private Integer score;
  private Integer level;

   /**
    * No setters exist, so an item built with this constructor keeps every field null.
    */
   public MenuItem(){

   }

    public MenuItem(Integer position,Integer score,Integer level,String title,Drawable icon,String subtitle){
        this.position = position;
        this.score = score;
        this.level = level;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }


    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getLevel() {
        return level;
    }

    public  Drawable getIcon() {
        return icon;
    }


}
