package com.drarevik.querylocation.data.entity;

/**
 * A message to the user. type 1 is a location request whose extras JSON carries observerId.
 * time is epoch milliseconds. Public fields: the item binding reads them directly.
 */
public class Msg {
    public int id;
    public int type;
    public int handled;
    public String extras;
    public long time;
    public boolean hasRead;
    public String title;
    public String content;
}
