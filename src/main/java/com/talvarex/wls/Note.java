/*
 * Holds one record as a mutable, serializable bag of fields, with no logic beyond storage and a
 * short text form. Callers build it through one of three constructors: the long one without an id,
 * the long one with an id, or the empty one followed by setters. Every getter returns the stored
 * field as is, and every setter replaces it. No field is validated, trimmed or defaulted. The only
 * derived output is toString, which joins three of the string fields.
 */
package com.talvarex.wls;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives the stream version
 * from the class structure. Adding, removing or retyping a field makes previously serialized notes
 * fail to deserialize with InvalidClassException.
 */
public class Note implements Serializable {
    /**
     * Primitive int, so it reads 0 on any instance built by the id-less or no-argument constructor
     * until setNoteId is called. A 0 here therefore cannot be told apart from an id that really
     * was 0.
     */
    private int noteId;

    private String noteTitle;

    private String noteContent;

    private String noteDat1;

    private String noteTxt1;

    private String noteTxt2;

    private String noteTxt3;

    private String noteTxt4;

    private String noteTxt5;
    private String noteTxt6;
    private String noteTxt7;
    private String noteTim1;
    private String noteTim2;
    private String noteTim3;
    private String noteTim4;
    private String noteTim5;
    private String noteTim6;
    private String noteTim7;
    private String noteTim8;
    private String noteTim9;

    private String noteKm1;
    private String noteKm2;

    /**
     * Boxed Integer rather than int, so this and the three following fields may hold null. A
     * caller that unboxes a getter result into an int throws NullPointerException when nothing was
     * set.
     */
    private Integer noteDan1;

    private Integer noteDan2;

    private Integer noteDan3;
    private Integer noteDan4;

    private String noteUnt1;
    private String noteUnt2;
    /**
     * The array is kept by reference: the constructors, setNoteUnt3 and getNoteUnt3 all pass the
     * same array object. Changing its bytes through any holder of that array changes what this
     * note holds.
     */
    private byte[] noteUnt3;
    /**
     * These five fields start with a capital letter, so the constructors and setters assign them
     * without this. That works because each parameter name differs only in the case of its first
     * letter. Renaming a parameter to exactly match its field would turn the assignment into a
     * self-assignment that leaves the field null.
     */
    private String Notewlha,Notewlkr,Notewlst,Notewlma,Notewlsy;
    /**
     * Positional constructor for a note that has no id yet, so noteId stays 0. The parameters run
     * in a fixed order: title, content, Dat1, Txt1 to Txt7, Tim1 to Tim9, Km1, Km2, Dan1 to Dan4,
     * Unt1, Unt2, the byte array, then the five wl strings. Most of them are Strings, so swapping
     * two String arguments still compiles and silently stores values in the wrong fields.
     */
    public Note(String noteTitle, String noteContent, String noteDat1,
                String noteTxt1, String noteTxt2, String noteTxt3, String noteTxt4, String noteTxt5, String noteTxt6, String noteTxt7,
                String noteTim1, String noteTim2, String noteTim3, String noteTim4, String noteTim5, String noteTim6, String noteTim7,String noteTim8,String noteTim9,
                String noteKm1, String noteKm2, Integer noteDan1, Integer noteDan2,
                Integer noteDan3, Integer noteDan4, String noteUnt1, String noteUnt2, byte[] noteUnt3, String notewlha, String notewlkr, String notewlst, String notewlma, String notewlsy) {

        this.noteTitle = noteTitle;
        this.noteContent = noteContent;
        this.noteDat1 = noteDat1;
        this.noteTxt1 = noteTxt1;
        this.noteTxt2 = noteTxt2;
        this.noteTxt3 = noteTxt3;
        this.noteTxt4 = noteTxt4;
        this.noteTxt5 = noteTxt5;
        this.noteTxt6 = noteTxt6;
        this.noteTxt7 = noteTxt7;
        this.noteTim1 = noteTim1;
        this.noteTim2 = noteTim2;
        this.noteTim3 = noteTim3;
        this.noteTim4 = noteTim4;
        this.noteTim5 = noteTim5;
        this.noteTim6 = noteTim6;
        this.noteTim7 = noteTim7;
        this.noteTim8 = noteTim8;
        this.noteTim9 = noteTim9;
        this.noteKm1 = noteKm1;
        this.noteKm2 = noteKm2;
        this.noteDan1 = noteDan1;
        this.noteDan2 = noteDan2;
        this.noteDan3 = noteDan3;
        this.noteDan4 = noteDan4;
        this.noteUnt1 = noteUnt1;
        this.noteUnt2 = noteUnt2;
        this.noteUnt3 = noteUnt3;
        Notewlha = notewlha;
        Notewlkr = notewlkr;
        Notewlst = notewlst;
        Notewlma = notewlma;
        Notewlsy = notewlsy;
    }

    /**
     * Same assignment sequence as the id-less constructor, plus noteId. Both constructors must be
     * edited together when a field is added, or the one left unchanged will leave the new field
     * null or 0.
     */
    public Note(int noteId, String noteTitle, String noteContent, String noteDat1,
                String noteTxt1, String noteTxt2, String noteTxt3, String noteTxt4, String noteTxt5, String noteTxt6, String noteTxt7,
                String noteTim1, String noteTim2, String noteTim3, String noteTim4, String noteTim5, String noteTim6, String noteTim7,String noteTim8,String noteTim9,
                String noteKm1, String noteKm2, Integer noteDan1, Integer noteDan2,
                Integer noteDan3, Integer noteDan4, String noteUnt1, String noteUnt2, byte[] noteUnt3,
                String notewlha, String notewlkr, String notewlst, String notewlma, String notewlsy) {

        this.noteId = noteId;
        this.noteTitle = noteTitle;
        this.noteContent = noteContent;
        this.noteDat1 = noteDat1;
        this.noteTxt1 = noteTxt1;
        this.noteTxt2 = noteTxt2;
        this.noteTxt3 = noteTxt3;
        this.noteTxt4 = noteTxt4;
        this.noteTxt5 = noteTxt5;
        this.noteTxt6 = noteTxt6;
        this.noteTxt7 = noteTxt7;
        this.noteTim1 = noteTim1;
        this.noteTim2 = noteTim2;
        this.noteTim3 = noteTim3;
        this.noteTim4 = noteTim4;
        this.noteTim5 = noteTim5;
        this.noteTim6 = noteTim6;
        this.noteTim7 = noteTim7;
        this.noteTim8 = noteTim8;
        this.noteTim9 = noteTim9;
        this.noteKm1 = noteKm1;
        this.noteKm2 = noteKm2;
        this.noteDan1 = noteDan1;
        this.noteDan2 = noteDan2;
        this.noteDan3 = noteDan3;
        this.noteDan4 = noteDan4;
        this.noteUnt1 = noteUnt1;
        this.noteUnt2 = noteUnt2;
        this.noteUnt3 = noteUnt3;
        Notewlha = notewlha;
        Notewlkr = notewlkr;
        Notewlst = notewlst;
        Notewlma = notewlma;
        Notewlsy = notewlsy;
    }

    /**
     * Leaves every reference field null and noteId at 0, for instances that are filled through the
     * setters afterwards.
     */
    public Note() {

    }

    public int getNoteId() {
        return noteId;
    }

    /**
     * No check is made, so any int, including negatives and 0, is accepted and replaces whatever
     * id a constructor set.
     */
    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getNoteDat1() {
        return noteDat1;
    }

    public void setNoteDat1(String noteDat1) {
        this.noteDat1 = noteDat1;
    }

    public String getNoteTxt1() {
        return noteTxt1;
    }

    public void setNoteTxt1(String noteTxt1) {
        this.noteTxt1 = noteTxt1;
    }

    public String getNoteTxt2() {
        return noteTxt2;
    }

    public void setNoteTxt2(String noteTxt2) {
        this.noteTxt2 = noteTxt2;
    }

    public String getNoteTxt3() {
        return noteTxt3;
    }

    public void setNoteTxt3(String noteTxt3) {
        this.noteTxt3 = noteTxt3;
    }

    public String getNoteTxt4() {
        return noteTxt4;
    }

    public void setNoteTxt4(String noteTxt4) {
        this.noteTxt4 = noteTxt4;
    }

    public String getNoteTxt5() {
        return noteTxt5;
    }

    public void setNoteTxt5(String noteTxt5) {
        this.noteTxt5 = noteTxt5;
    }

    public String getNoteTxt6() {
        return noteTxt6;
    }

    public void setNoteTxt6(String noteTxt6) {
        this.noteTxt6 = noteTxt6;
    }

    public String getNoteTxt7() {
        return noteTxt7;
    }

    public void setNoteTxt7(String noteTxt7) {
        this.noteTxt7 = noteTxt7;
    }

    public String getNoteTim1() {
        return noteTim1;
    }

    public void setNoteTim1(String noteTim1) {
        this.noteTim1 = noteTim1;
    }

    public String getNoteTim2() {
        return noteTim2;
    }

    public void setNoteTim2(String noteTim2) {
        this.noteTim2 = noteTim2;
    }

    public String getNoteTim3() {
        return noteTim3;
    }

    public void setNoteTim3(String noteTim3) {
        this.noteTim3 = noteTim3;
    }

    public String getNoteTim4() {
        return noteTim4;
    }

    public void setNoteTim4(String noteTim4) {
        this.noteTim4 = noteTim4;
    }

    public String getNoteTim5() {
        return noteTim5;
    }

    public void setNoteTim5(String noteTim5) {
        this.noteTim5 = noteTim5;
    }

    public String getNoteTim6() {
        return noteTim6;
    }

    public void setNoteTim6(String noteTim6) {
        this.noteTim6 = noteTim6;
    }

    public String getNoteTim7() {
        return noteTim7;
    }

    public void setNoteTim7(String noteTim7) {
        this.noteTim7 = noteTim7;
    }

    public String getNoteTim8() {
        return noteTim8;
    }

    public void setNoteTim8(String noteTim8) {
        this.noteTim8 = noteTim8;
    }

    public String getNoteTim9() {
        return noteTim9;
    }

    public void setNoteTim9(String noteTim9) {
        this.noteTim9 = noteTim9;
    }

    public String getNoteKm1() {
        return noteKm1;
    }

    public void setNoteKm1(String noteKm1) {
        this.noteKm1 = noteKm1;
    }

    public String getNoteKm2() {
        return noteKm2;
    }

    public void setNoteKm2(String noteKm2) {
        this.noteKm2 = noteKm2;
    }

    public Integer getNoteDan1() {
        return noteDan1;
    }

    public void setNoteDan1(Integer noteDan1) {
        this.noteDan1 = noteDan1;
    }

    public Integer getNoteDan2() {
        return noteDan2;
    }

    public void setNoteDan2(Integer noteDan2) {
        this.noteDan2 = noteDan2;
    }

    public Integer getNoteDan3() {
        return noteDan3;
    }

    public void setNoteDan3(Integer noteDan3) {
        this.noteDan3 = noteDan3;
    }

    public Integer getNoteDan4() {
        return noteDan4;
    }

    public void setNoteDan4(Integer noteDan4) {
        this.noteDan4 = noteDan4;
    }

    public String getNoteUnt1() {
        return noteUnt1;
    }

    public void setNoteUnt1(String noteUnt1) {
        this.noteUnt1 = noteUnt1;
    }

    public String getNoteUnt2() {
        return noteUnt2;
    }

    public void setNoteUnt2(String noteUnt2) {
        this.noteUnt2 = noteUnt2;
    }

    /**
     * Returns the internal array itself rather than a copy, or null if no array was ever supplied.
     */
    public byte[] getNoteUnt3() {
        return noteUnt3;
    }

    public void setNoteUnt3(byte[] noteUnt3) {
        this.noteUnt3 = noteUnt3;
    }

    public String getNotewlha() {
        return Notewlha;
    }

    /**
     * Like the other wl setters, assigns to the capitalised field without a this prefix, relying
     * on the one-letter case difference in the name.
     */
    public void setNotewlha(String notewlha) {
        Notewlha = notewlha;
    }

    public String getNotewlkr() {
        return Notewlkr;
    }

    public void setNotewlkr(String notewlkr) {
        Notewlkr = notewlkr;
    }

    public String getNotewlst() {
        return Notewlst;
    }

    public void setNotewlst(String notewlst) {
        Notewlst = notewlst;
    }

    public String getNotewlma() {
        return Notewlma;
    }

    public void setNotewlma(String notewlma) {
        Notewlma = notewlma;
    }

    public String getNotewlsy() {
        return Notewlsy;
    }

    public void setNotewlsy(String notewlsy) {
        Notewlsy = notewlsy;
    }

    /**
     * Builds the text from noteDat1, noteTxt2 and noteTxt4 only, separated by "|". String
     * concatenation writes a null field as the word null, so a note with noteDat1 "a", noteTxt2
     * unset and noteTxt4 "b" prints "a|null|b". The id, title and all other fields are left out,
     * so two notes that differ only in those print identically.
     */
    @Override
    public String toString() {
        return noteDat1 + "|" + noteTxt2 + "|"+ noteTxt4;
    }
}
