/*
 * Serializable report that groups one book's audio activity. Seven ints pair an easy counter with
 * a normal counter for listening, practice and reading. Three lists hold the matching entries:
 * listening records, practice records with their per-sentence details, and read records. Every
 * field has a plain getter and setter, and nothing links the counters to the list sizes. Whoever
 * fills the object must keep the counters and lists consistent.
 */
package com.fenbevia.bestreading.Module.Study.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberAudioReportModel implements Serializable {

    int bookid = 0;
    /**
     * Counters start at 0, so a report built with no data yields all zeros and three empty lists.
     */
    int easylisten = 0;
    int listen = 0;
    int easypratice = 0;
    int pratice = 0;
    int easyread = 0;
    int read = 0;


    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getEasylisten() {
        return easylisten;
    }

    public void setEasylisten(int easylisten) {
        this.easylisten = easylisten;
    }

    public int getListen() {
        return listen;
    }

    public void setListen(int listen) {
        this.listen = listen;
    }

    public int getEasypratice() {
        return easypratice;
    }

    public void setEasypratice(int easypratice) {
        this.easypratice = easypratice;
    }

    public int getPratice() {
        return pratice;
    }

    public void setPratice(int pratice) {
        this.pratice = pratice;
    }

    public int getEasyread() {
        return easyread;
    }

    public void setEasyread(int easyread) {
        this.easyread = easyread;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }


    /**
     * The lists start empty rather than null. The setters store the given reference as is, so
     * passing null makes the matching getter return null.
     */
    List<MemberAudioListeningModel> listendatalist = new ArrayList<MemberAudioListeningModel>();
    List<MemberAudioPraticeModel> praticememberaudiolist = new ArrayList<MemberAudioPraticeModel>();
    List<MemberAudioReadModel> memberaudiolist = new ArrayList<MemberAudioReadModel>();

    public List<MemberAudioListeningModel> getListendatalist() {
        return listendatalist;
    }

    public void setListendatalist(List<MemberAudioListeningModel> listendatalist) {
        this.listendatalist = listendatalist;
    }

    public List<MemberAudioPraticeModel> getPraticememberaudiolist() {
        return praticememberaudiolist;
    }

    public void setPraticememberaudiolist(List<MemberAudioPraticeModel> praticememberaudiolist) {
        this.praticememberaudiolist = praticememberaudiolist;
    }

    public List<MemberAudioReadModel> getMemberaudiolist() {
        return memberaudiolist;
    }

    public void setMemberaudiolist(List<MemberAudioReadModel> memberaudiolist) {
        this.memberaudiolist = memberaudiolist;
    }
}
