/*
 * Builds a static credits table with libGDX Label widgets laid out on a two-column Table grid. The
 * constructor calls init(), which fills in two shared label styles with the same font and
 * different colours and then calls fillTable() to add every row. Section headings span both
 * columns. In the first section, each entry is split into a right-aligned first letter in the
 * heading style and a left-aligned remainder in the body style, so the two halves meet at the
 * column boundary. Large padding on the first and last rows leaves empty space above and below the
 * list.
 */
package com.zaltatro.dragontifon.popup.controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.zaltatro.dragontifon.factory.FontFactory;

public class AuthorsTable extends Table {
    /**
     * RGBA components in the 0..1 range. The first colour is used for headings and split initials,
     * the second for body text.
     */
    final Color CAPTION_COLOR = new Color(0.858f, 0.529f, 0.133f, 1f);
    final Color DEFAULT_COLOR = new Color(0.756f, 0.788f, 0.905f, 1f);
    /**
     * Both styles are shared by every label in the table. They start without a font and only
     * become usable once init() has filled them in.
     */
    final Label.LabelStyle captionLabelStyle = new Label.LabelStyle();
    final Label.LabelStyle defaultLabelStyle = new Label.LabelStyle();

    public AuthorsTable() {
        init();
    }

    /**
     * The fonts must be assigned before fillTable() runs. libGDX Label rejects a style whose font
     * is null, so building the labels first would throw.
     */
    void init() {
        captionLabelStyle.font = FontFactory.NEU_50.get();
        captionLabelStyle.fontColor = CAPTION_COLOR;
        defaultLabelStyle.font = FontFactory.NEU_50.get();
        defaultLabelStyle.fontColor = DEFAULT_COLOR;
        fillTable();
    }

    /**
     * Each row() call ends the current grid row and starts a new one. colspan(2) lets a single
     * label take the full width of both columns, centred by the Table default.
     */
    void fillTable() {

        //fill table
        row().padTop(800);
        // The 800-unit top padding set by the preceding row() call pushes this first heading far
        // below the table's top edge.
        Label line1 = new Label("Producers:", captionLabelStyle);
        add(line1).colspan(2);
        row();
        // The right-aligned single letter and the left-aligned rest of the entry share one row.
        // Together they read as one word, with its first letter in the heading colour.
        Label line2 = new Label("P", captionLabelStyle);
        add(line2).right();
        Label line3 = new Label("avel Orlov", defaultLabelStyle);
        add(line3).left();
        row();
        Label line4 = new Label("B", captionLabelStyle);
        add(line4).right();
        Label line5 = new Label("oris Kotov", defaultLabelStyle);
        add(line5).left();
        row();
        Label line6 = new Label("K", captionLabelStyle);
        add(line6).right();
        Label line7 = new Label("alle Mets", defaultLabelStyle);
        add(line7).left();
        row();
        // The leading newline makes the label two lines tall, which leaves a blank line above each
        // later heading.
        Label line8 = new Label("\nGame Design:", captionLabelStyle);
        add(line8).colspan(2);
        row();
        // From this heading onward, every entry fills both columns as one centred label in the
        // body style.
        Label line9 = new Label("Pavel Orlov", defaultLabelStyle);
        add(line9).colspan(2);
        row();
        Label line10 = new Label("Denis Rybin", defaultLabelStyle);
        add(line10).colspan(2);
        row();
        Label line11 = new Label("Egor Belov", defaultLabelStyle);
        add(line11).colspan(2);
        row();
        Label line12 = new Label("Fedor Zaitsev", defaultLabelStyle);
        add(line12).colspan(2);
        row();
        Label line13 = new Label("\nDevelopers:", captionLabelStyle);
        add(line13).colspan(2);
        row();
        Label line14 = new Label("Pavel Orlov", defaultLabelStyle);
        add(line14).colspan(2);
        row();
        Label line15 = new Label("Gleb Sorokin", defaultLabelStyle);
        add(line15).colspan(2);
        row();
        Label line16 = new Label("Ilya Popov", defaultLabelStyle);
        add(line16).colspan(2);
        row();
        Label line17 = new Label("Yuri Kozlov", defaultLabelStyle);
        add(line17).colspan(2);
        row();
        Label line18 = new Label("\nDesigners:", captionLabelStyle);
        add(line18).colspan(2);
        row();
        Label line19 = new Label("Vera Novikova", defaultLabelStyle);
        add(line19).colspan(2);
        row();
        Label line20 = new Label("Roman Fomin", defaultLabelStyle);
        add(line20).colspan(2);
        row();
        Label line21 = new Label("Stepan Gusev", defaultLabelStyle);
        add(line21).colspan(2);
        row();
        Label line22 = new Label("Olga Titova", defaultLabelStyle);
        add(line22).colspan(2);
        row();
        Label line23 = new Label("Timur Baranov", defaultLabelStyle);
        add(line23).colspan(2);
        row();
        Label line24 = new Label("Elena Frost", defaultLabelStyle);
        add(line24).colspan(2);
        row();
        Label line25 = new Label("Egor Belov", defaultLabelStyle);
        add(line25).colspan(2);
        row();
        Label line26 = new Label("\nMusic:", captionLabelStyle);
        add(line26).colspan(2);
        row();
        Label line27 = new Label("Lev Orekhov", defaultLabelStyle);
        add(line27).colspan(2);
        row();
        Label line28 = new Label("Maxim Zuev", defaultLabelStyle);
        add(line28).colspan(2);
        row();
        Label line29 = new Label("\nPlatforms:", captionLabelStyle);
        add(line29).colspan(2);
        // The bottom padding on this last row mirrors the top padding, so the list has the same
        // empty margin at both ends.
        row().padBottom(800);
        Label line30 = new Label("Android", defaultLabelStyle);
        add(line30).colspan(2);
    }
}
