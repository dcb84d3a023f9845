/*
 * Builds a landscape A4 PDF time report from values held in Edit's static widgets and fields,
 * saves it in a WLS folder under external storage, and stores its path in SFILE. send reads every
 * input first and adds the two km fields into one total. It then opens a Document bound to a
 * PdfWriter and places everything at absolute coordinates: logos, a header box, a time grid, two
 * free-text boxes, a row of checkbox items and a signature area. An extra grid row with equipment
 * numbers appears only when Edit.prokey is 1. addMetaData reads the static firmaname, which send
 * copies from Edit before calling it.
 */
package com.talvarex.wls;

import android.content.SharedPreferences;
import android.os.Environment;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import harmony.java.awt.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Everything here is static. send reads Edit's static widgets directly, so Edit must have assigned
 * them before send runs, or the first getText call throws a NullPointerException.
 */
public class Makepdf {

    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String Name = "nameKey";
    SharedPreferences sharedpreferences;

    /**
     * SFILE holds the path of the most recently generated report, or null when send could not
     * write it. It is reassigned on every call to send.
     */
    static String SFILE ;
    /**
     * These static fields are overwritten at the start of each send and keep their values after it
     * returns; addMetaData reads firmaname from here.
     */
    static String txt1;
    static String dat1;
    /**
     * Copied from Edit on every call, then set to "geen" when the unit name unt1 is empty.
     */
    static String unt2;
    static byte[] byteheader;
    static byte[] bytefooter;
    static byte[] bytevinkje;
    static String firmaname;


    public static void send(){



        // All inputs are read before any file work, so a widget that was never assigned fails
        // here, before a file is created.
        dat1 = Edit.textDat1.getText().toString();
        txt1 = Edit.textTxt1.getText().toString();
        String txt2 = Edit.textTxt2.getText().toString();
        String txt3 = Edit.textTxt3.getText().toString();
        String txt4 = Edit.textTxt4.getText().toString();
        String txt5 = Edit.textTxt5.getText().toString();
        String txt6 = Edit.textTxt6.getText().toString();
        String txt7 = Edit.textTxt7.getText().toString();
        String tim1 = Edit.buttonTim1.getText().toString();
        String tim2 = Edit.buttonTim2.getText().toString();
        String tim3 = Edit.buttonTim3.getText().toString();
        String tim4 = Edit.buttonTim4.getText().toString();
        String tim5 = Edit.buttonTim5.getText().toString();
        String tim6 = Edit.buttonTim6.getText().toString();
        String tim7 = Edit.buttonTim7.getText().toString();
        String tim8 = Edit.buttonTim8.getText().toString();
        String tim9 = Edit.buttonTim9.getText().toString();
        String km1 = Edit.textKm1.getText().toString();
        String km2 = Edit.textKm2.getText().toString();
        // String.valueOf turns a null selection into the text "null", which is then printed in the
        // report.
        String dan1 = String.valueOf(Edit.textDan1.getSelectedItem());
        String dan2 = String.valueOf(Edit.textDan2.getSelectedItem());
        String dan4 = String.valueOf(Edit.textDan4.getSelectedItem());
        // unt1 and unt3 are plain values, not widgets: unt1 being empty decides whether the unit
        // image bytes in unt3 are drawn at all.
        String unt1 = Edit.textUnt1;
                      unt2 = Edit.textUnt2;
        byte[] unt3 = Edit.textUnt3;
        String WLHa = Edit.textWLHa.getText().toString();
        String WLKr = Edit.textWLKr.getText().toString();
        String WLSt = Edit.textWLSt.getText().toString();
        String WLMa = Edit.textWLMa.getText().toString();
        String WLSy = Edit.textWLSy.getText().toString();


        // sfertig selects the Ja or Nein wording of the finished label near the bottom of the
        // page.
        int sfertig = Edit.sfertig;
        byteheader = Edit.byteheader;
        bytefooter = Edit.bytefooter;
        bytevinkje = Edit.bytevinkje;
        firmaname = Edit.firmaname;

        // An empty km field counts as 0 and a decimal comma reads as a point. Parsing sits outside
        // the try, so other non-numeric text throws NumberFormatException out of send.
        double kmAnreise = Double.parseDouble(km1.isEmpty() ? "0" : km1.replace(',', '.'));
        double kmAbfahrt = Double.parseDouble(km2.isEmpty() ? "0" : km2.replace(',', '.'));
        // Example: km1 "12,5" and km2 "" give 12.5 + 0 = 12.5, so netto1 is "12.5"; 10 and 10 give
        // "20.0", because Double.toString always writes a point and at least one decimal.
        Double netto = kmAnreise + kmAbfahrt;
        String netto1 = Double.toString(netto);



        // A rotated A4 page is 842 points wide and 595 high, with the origin at the bottom left,
        // so x = 421 is the horizontal centre used below.
        Document document = new Document(PageSize.A4.rotate());
        try {

            // The WLS folder, and the storage root above it, are checked and created here.
            String extstorage = Environment.getExternalStorageDirectory().getAbsolutePath();
            File folderstr = new File(extstorage );
            if (!new File(folderstr, "WLS").exists()) {

                new File(folderstr, "WLS").mkdirs();

            }

         Calendar c = Calendar.getInstance();
         // The stamp runs day, month, year, hours, minutes, seconds with no separators, so two
         // reports made within the same second get the same file name.
         SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
         String formattedDate = df.format(c.getTime());

         File file = new File(folderstr + "/WLS",Edit.resources.getString(R.string.Stundenverantwortung)+ formattedDate + ".pdf");

         // SFILE is built from the same folder, label and stamp as file, so both name the same
         // path. It is set before writing, and the catch blocks reset it to null if writing later
         // fails.
         SFILE = folderstr + "/WLS/" + Edit.resources.getString(R.string.Stundenverantwortung)+ formattedDate + ".pdf";
         File f = new File(SFILE);
         // createNewFile only makes an empty file ahead of time; the FileOutputStream below
         // creates it anyway. An IOException here is printed and the method carries on.
         if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
         }



            // The writer has to exist before open, because the direct content used for all lines
            // and text comes from it. Nothing can be added to the document before open.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();

       // header logo
            Image imgk;
            // The header logo is scaled to 70 points high with its width kept in proportion. A 200
            // by 100 image becomes 200 * 70 / 100 = 140 wide, with its lower-left corner at (50,
            // 510), so its top sits at 580.
            imgk = Image.getInstance(byteheader);
            imgk.setAbsolutePosition(50,510);
            float wc3 = imgk.getWidth() * 70 / imgk.getHeight();
            imgk.scaleAbsoluteWidth(wc3);
            imgk.scaleAbsoluteHeight(70);
            document.add(imgk);

        //footer logo

            Image img0;
            // The footer logo is scaled to 90 points high in the same way and centred at x = 421.
            // A 300 by 150 image becomes 180 wide, and its left edge is 421 - 90 = 331.
            img0 = Image.getInstance(bytefooter);
            float wc2 = img0.getWidth() * 90 / img0.getHeight();
            img0.scaleAbsoluteWidth(wc2);
            img0.scaleAbsoluteHeight(90);
            img0.setAbsolutePosition(421 - wc2 /2,2);
            document.add(img0);

            Paragraph preface = new Paragraph();
            // empty lines
            addEmptyLine(preface, 4);
            preface.add(new Paragraph(""));
            addEmptyLine(preface, 1);
            addEmptyLine(preface, 20);

 // start page + box
            PdfContentByte content =  writer.getDirectContentUnder();
            // font is a 5-point Courier for the small notes at the page edge, font1 (11 pt)
            // carries entered values and font2 (9 pt) the labels.
            Font font = FontFactory.getFont("Courier", 5, Font.NORMAL);
            Font font1 = FontFactory.getFont("Helvetica" , 11 , Font.NORMAL , Color.DARK_GRAY);
            Font font2 = FontFactory.getFont("Helvetica" , 9 , Font.NORMAL , Color.DARK_GRAY);

            Date date = new Date();
            // The generation time comes from Date.toString, centred at x = 421 on baseline 0.
            ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                    new Phrase("Report generated on:" + date ,
                            font), 421, 0, 0);

            //unit images
            if (unt1.equals("")){
                unt2 = "geen";
            } else {
                Image imgUn1;
                imgUn1 = Image.getInstance(unt3);
                imgUn1.setAbsolutePosition(5,5);
                imgUn1.scaleAbsolute(150,90);
                document.add(imgUn1);
                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(unt1 ,
                                font), 50, 2, 0);
            }



        // *** Stat Table 1

                content.setLineWidth(1f);
                content.setGrayStroke(0.8f);
                // Start a new path
                // Define rectangle
                float x1 = 396;
                float y1 = 528;
                float width = 435;
                float height = 25;
                float y2 = y1 + height;
                float y3 = y2 + 27;
                // The outer rectangle, the two row lines and the divider are collected into one
                // path and drawn by the single stroke below.
                content.moveTo(x1 - 6,y3);
                content.lineTo(x1 - 6 + width ,y3);
                content.lineTo(x1 - 6 + width ,y1 - 27);
                content.lineTo(x1 - 6 ,y1 - 27);
                content.lineTo(x1 - 6 ,y3);

                content.moveTo(x1 - 6 ,y2);
                content.lineTo(x1 - 6 + width ,y2);

                content.moveTo(x1 - 6 ,y1);
                content.lineTo(x1 - 6 + width ,y1);

                content.moveTo(x1 + 207,y3);
                content.lineTo(x1 + 207,y1 - 27);

                content.stroke();

                // Labels start at x1, 6 points inside the left edge, and at x1 + 213, just right
                // of the divider. Each baseline sits 6 or 7 points above its row's lower line.
                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(Edit.resources.getString(R.string.datum) +":", font1), x1, y2 +7, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(dat1, font1), x1 + 69, y2 +7, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(Edit.resources.getString(R.string.Mitarbeiter) + ":", font1), x1 + 213, y2 + 7, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(txt1, font1), x1 +279, y2 + 7, 0);


                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(Edit.resources.getString(R.string.Kommission) + ":", font1), x1 , y1 + 6, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(txt2, font1), x1 + 69, y1 + 6, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(Edit.resources.getString(R.string.RuckmeldeNr) + ":", font1), x1 + 213, y1 +6, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(txt3, font1), x1 + 294, y1 + 6, 0);


                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(Edit.resources.getString(R.string.Auftraggeber) + ":", font1), x1, y1 - 21, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(txt4, font1), x1 + 106, y1 -21, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(Edit.resources.getString(R.string.EinsatzOrt) + ":", font1), x1 + 213, y1 - 21, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(txt5, font1), x1 + 279, y1 - 21, 0);

                // dan4 shares the last cell with txt5 and starts at x1 + 394 = 790, so a long txt5
                // can run into it.
                ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                        new Phrase(dan4, font1), x1 + 394, y1 - 21, 0);

        // Stat table 2 name

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Stundenverantwortung) + " " + Edit.resources.getString(R.string.wilbers), font2), 421, 490, 0);

        //   *** Stat table 2

                content.setLineWidth(1f);
                content.setGrayStroke(0.8f);

                // The time grid spans x 25 to 825. Its top label row is 473 to 487, the sub-label
                // row 442 to 473, and the value row 426 to 442.
                x1 = 25;
                y1 = 426;
                width = 800;
                height = 47;
                y2 = y1 + height;
                y3 = y2 + 14;
                // Start a new path
                // Define rectangle
                //lines
                content.moveTo(x1,y3);
                content.lineTo(x1 + width ,y3);
                content.lineTo(x1 + width ,y1);
                content.lineTo(x1 ,y1);
                content.lineTo(x1 ,y3);

                content.moveTo(x1 ,y2);
                content.lineTo(x1 + width ,y2);

                content.moveTo(x1 ,y1 + 16);
                content.lineTo(x1 + width ,y1 + 16);


                // vertical lines
                content.moveTo(x1 +50,y2);
                content.lineTo(x1 +50,y1);

                content.moveTo(x1 +100,y3);
                content.lineTo(x1 +100,y1);

                content.moveTo(x1 +150,y2);
                content.lineTo(x1 +150,y1);

                content.moveTo(x1 +200,y2);
                content.lineTo(x1 +200,y1);

                content.moveTo(x1 +250,y3);
                content.lineTo(x1 +250,y1);

                content.moveTo(x1 +300,y2);
                content.lineTo(x1 +300,y1);

                content.moveTo(x1 +350,y3);
                content.lineTo(x1 +350,y1);

                content.moveTo(x1 +400,y2);
                content.lineTo(x1 +400,y1);

                content.moveTo(x1 +450,y2);
                content.lineTo(x1 +450,y1);

                content.moveTo(x1 +500,y3);
                content.lineTo(x1 +500,y1);

                content.moveTo(x1 +550,y3);
                content.lineTo(x1 +550,y1);

                content.moveTo(x1 +600,y2);
                content.lineTo(x1 +600,y1);

                content.moveTo(x1 +650,y2);
                content.lineTo(x1 +650,y1);

                content.moveTo(x1 +700,y2);
                content.lineTo(x1 +700,y1);

                content.moveTo(x1 +750,y2);
                content.lineTo(x1 +750,y1);

                // extra row lines only for Pro user
                if (Edit.prokey == 1) {
                    content.moveTo(x1,y1 - 16);
                    content.lineTo(x1 + width ,y1 - 16);
                    content.moveTo(x1,y1);
                    content.lineTo(x1,y1 - 16);
                    content.moveTo(x1 +50,y1);
                    content.lineTo(x1 +50,y1 - 16);
                    content.moveTo(x1 +100,y1);
                    content.lineTo(x1 +100,y1 - 16);
                    content.moveTo(x1 +150,y1);
                    content.lineTo(x1 +150,y1 - 16);
                    content.moveTo(x1 +200,y1);
                    content.lineTo(x1 +200,y1 - 16);
                    content.moveTo(x1 +300,y1);
                    content.lineTo(x1 +300,y1 - 16);
                    content.moveTo(x1 +400,y1);
                    content.lineTo(x1 +400,y1 - 16);
                    content.moveTo(x1 +500,y1);
                    content.lineTo(x1 +500,y1 - 16);
                    content.moveTo(x1 +600,y1);
                    content.lineTo(x1 +600,y1 - 16);
                    content.moveTo(x1 +700,y1);
                    content.lineTo(x1 +700,y1 - 16);
                    content.moveTo(x1 + width,y1);
                    content.lineTo(x1 + width,y1 - 16);
                }

                content.stroke();

                //  * names Stat table 2
                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Vorbereitung), font2), x1 + 50, y1 + 50, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Anreiseab) +" "+ dan1 , font2), x1 + 175, y1 + 50, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Arbeit), font2), x1 + 300, y1 + 50, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Abfarhtzur) + " " + dan2 , font2), x1 + 425, y1 + 50, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.stunden), font2), x1 + 575, y1 + 50, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Abstand), font2), x1 + 775, y1 + 50, 0);

                // Each sub-label is centred in its 50-point cell at x1 + 25 + 50·n, on baseline y1
                // + 38 = 464. The km labels below it sit at y1 + 21 = 447 in the same row.
                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Anfang), font2), x1 + 25 , y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Ende), font2), x1 + 75, y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Abreise), font2), x1 + 125, y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Ankunft), font2), x1 + 175, y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Abstand), font2), x1 + 225, y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Anfang), font2), x1 + 275, y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Ende), font2), x1 + 325, y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Abreise), font2), x1 + 375, y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Ankunft), font2), x1 + 425, y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Abstand), font2), x1 + 475, y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Pause), font2), x1 + 525, y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.normalstunden), font2), x1 + 575, y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.Total), font2), x1 + 775, y1 + 38, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.km), font2), x1 + 225, y1 + 21, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.km), font2), x1 + 475, y1 + 21, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(Edit.resources.getString(R.string.km), font2), x1 + 775, y1 + 21, 0);

                //*** time
                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(tim1, font1), x1 + 25 , y1 + 3, 0);
                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(tim2, font1), x1 + 75 , y1 + 3, 0);
                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(tim3, font1), x1 + 125 , y1 + 3, 0);
                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(tim4, font1), x1 + 175 , y1 + 3, 0);
                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(km1, font1), x1 + 225, y1 + 3, 0);
                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(tim5, font1), x1 + 275 , y1 + 3, 0);
                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(tim6, font1), x1 + 325 , y1 + 3, 0);
                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(tim7, font1), x1 + 375 , y1 + 3, 0);
                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(tim8, font1), x1 + 425 , y1 + 3, 0);
                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(km2, font1), x1 + 475, y1 + 3, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(tim9, font1), x1 + 525, y1 + 3, 0);

                ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                        new Phrase(netto1, font1), x1 + 775, y1 + 3, 0);

                //*** Rowboard only show for Pro user
                if (Edit.prokey == 1) {

                    // Each label is right-aligned 3 points before a divider and its value
                    // left-aligned 3 points after it. WLHalle ends at x1 + 47 = 72, its value
                    // starts at 78, and the divider is at 75.
                    ColumnText.showTextAligned(content, Element.ALIGN_RIGHT,
                            new Phrase(Edit.resources.getString(R.string.WLHalle), font2), x1 + 47, y1 - 12, 0);

                    ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                            new Phrase(WLHa, font2), x1 + 53, y1 - 12, 0);

                    ColumnText.showTextAligned(content, Element.ALIGN_RIGHT,
                            new Phrase(Edit.resources.getString(R.string.WLkrannr), font2), x1 + 147, y1 - 12, 0);

                    ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                            new Phrase(WLKr, font2), x1 + 153, y1 - 12, 0);

                    ColumnText.showTextAligned(content, Element.ALIGN_RIGHT,
                            new Phrase(Edit.resources.getString(R.string.WLsteuerungnr), font2), x1 + 297, y1 - 12, 0);

                    ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                            new Phrase(WLSt, font2), x1 + 303, y1 - 12, 0);

                    ColumnText.showTextAligned(content, Element.ALIGN_RIGHT,
                            new Phrase(Edit.resources.getString(R.string.WLmagnetenr), font2), x1 + 497, y1 - 12, 0);

                    ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                            new Phrase(WLMa, font2), x1 + 503, y1 - 12, 0);

                    ColumnText.showTextAligned(content, Element.ALIGN_RIGHT,
                            new Phrase(Edit.resources.getString(R.string.WLsystemenr), font2), x1 + 697, y1 - 12, 0);

                    ColumnText.showTextAligned(content, Element.ALIGN_LEFT,
                            new Phrase(WLSy, font2), x1 + 703, y1 - 12, 0);

                }

        //Ausgefuhrte Arbeiten

        ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                new Phrase(Edit.resources.getString(R.string.AusgefuhrteArbeiten), font2), 421, 400, 0);

        // Stat table 3

            content.setLineWidth(1f);
            content.setGrayStroke(0.8f);

            // Start a new path
            // Define rectangle
            x1 = 25;
            y1 = 270;
            width = 800;
            height = 127;
            y2 = y1 + height;
            content.moveTo(x1, y2);
            content.lineTo(x1 + width, y2);
            content.lineTo(x1 + width, y1);
            content.lineTo(x1, y1);
            content.lineTo(x1, y2);

            content.stroke();

            ColumnText ct1 = new ColumnText(content);
            Phrase element = new Phrase(
                    txt6,
                    font1);
            // The column uses a leading of 15 and ends 3 points above the box's bottom edge, so the
            // last line stays inside the box. go() places only the text that fits, and its result
            // is not checked, so text that does not fit is not shown.
            ct1.setSimpleColumn(element, x1 + 5, y2 + 3, width - 10, y1 + 3, 15, Element.ALIGN_LEFT);
            ct1.go();
        // Verbrauchten Material


            ColumnText.showTextAligned(content, Element.ALIGN_CENTER,
                    new Phrase(Edit.resources.getString(R.string.VerbrauchtesMaterial), font2), 421, 250, 0);

        //* Stat table 4

            content.setLineWidth(1f);
            content.setGrayStroke(0.8f);

            // Start a new path
            // Define rectangle
            x1 = 25;
            y1 = 173;
            width = 800;
            height = 73;
            y2 = y1 + height;
            content.moveTo(x1,y2);
            content.lineTo(x1 + width ,y2);
            content.lineTo(x1 + width ,y1);
            content.lineTo(x1 ,y1);
            content.lineTo(x1 ,y2);

            content.stroke();

            ColumnText ct2 = new ColumnText(content);
            Phrase element2 = new Phrase(
                    txt7,
                    font1);
            // This column runs from y2 + 2 = 248 down to y1 + 3 = 176, a 72-point height. At a
            // 15-point leading that is room for about four lines; go() places only what fits.
            ct2.setSimpleColumn(element2, x1 + 5, y2 + 2, width - 10, y1 + 3, 15, Element.ALIGN_LEFT);
            ct2.go();


        //Arbeidfertig foto vinkje checkmark

            Image img1;
            // One 6 by 6 checkmark image is repositioned and added for each matching item in the
            // loop below.
            img1 = Image.getInstance(bytevinkje);
            img1.scaleAbsolute(6,6);

            // The spacing depends only on the item count. Three items give 500 / 2 = 250, so items
            // start at 25, 275 and 525. Six items give 100, which is raised to 140. A single item
            // would divide by zero without Math.max and gets 500, capped at 250. An empty list
            // draws nothing.
            for (int i = 0; i < Edit.listItemsSatz.length; i++) {

                // spacing between the items, kept between 140 and 250
                int autospace = 500/Math.max(Edit.listItemsSatz.length -1, 1);
                if (autospace < 140) { autospace =140;}
                if (autospace > 250) { autospace =250;}

                Phrase satzItem = new Phrase("[  ]"+ Edit.listItemsSatz[i], font2);
                ColumnText.showTextAligned(content, Element.ALIGN_LEFT, satzItem, 25 + (autospace * i), 150, 0);

                // The mark is placed when the spinner's selected item id equals the loop index, 2
                // points right of the item's "[  ]" box on the same baseline.
                if (Edit.textDan3.getSelectedItemId() == i) {
                    img1.setAbsolutePosition(27 + (autospace * i), 150);
                    document.add(img1);
                }

            }



        // Arbeit fertig signature

        ColumnText.showTextAligned(content,Element.ALIGN_LEFT,
                new Phrase(Edit.resources.getString(R.string.Arbeidfertig) +" :", font2), 25, 130, 0);

        // A value of 2 shows Nein and 1 shows Ja, written over the plain label above with the same
        // start. Any other value leaves only the plain label.
        if (sfertig == 2){

            ColumnText.showTextAligned(content,Element.ALIGN_LEFT,
                    new Phrase(Edit.resources.getString(R.string.Arbeidfertig) +" : "+ Edit.resources.getString(R.string.Nein), font2), 25, 130, 0);

        }else{
            if (sfertig ==1){
                ColumnText.showTextAligned(content,Element.ALIGN_LEFT,
                        new Phrase(Edit.resources.getString(R.string.Arbeidfertig) +" : "+ Edit.resources.getString(R.string.Ja), font2), 25, 130, 0);

            }
        }

        // The agreement text and the name-and-signature caption sit at baselines 105 and 95,
        // leaving the space above the footer logo for a handwritten signature.
        ColumnText.showTextAligned(content,Element.ALIGN_LEFT,
                new Phrase(Edit.resources.getString(R.string.ubereinauftraggever), font1), 25, 105, 0);

        ColumnText.showTextAligned(content,Element.ALIGN_LEFT,
                new Phrase("(" + Edit.resources.getString(R.string.Nameunterschrift) + ")", font2), 25, 95, 0);


            // Add meta standard
            addMetaData(document);
        } catch (IOException ie) {
            SFILE = null;
        } catch (DocumentException de) {
            SFILE = null;
        } finally {

            // Closing always runs, even after an exception is caught, and it is what finishes
            // writing the file. An IOException or DocumentException inside the try clears SFILE,
            // so the caller can tell that the report is missing or incomplete.
            document.close();
        }



    }

    /**
     * Appends number paragraphs, each holding a single space. Zero or a negative count adds
     * nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * String concatenation turns a null firmaname into the text "null" in the title, author and
     * creator.
     */
    private static void addMetaData(Document document) {
        document.addTitle(firmaname +" "+Edit.resources.getString(R.string.Stundenverantwortung));
        document.addSubject(Edit.resources.getString(R.string.Stundenverantwortung));
        document.addAuthor(firmaname);
        document.addCreator(firmaname);
    }

}
