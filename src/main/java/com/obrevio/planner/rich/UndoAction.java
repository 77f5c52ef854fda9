/*
 * Holds one editor change for undo: the affected text, whether it was added, a cursor range, an
 * index and a type, plus an optional view, editable and style arrays. Fields are plain storage;
 * nothing here applies the change.
 */
package com.obrevio.planner.rich;

import android.text.Editable;
import android.text.style.CharacterStyle;
import android.text.style.ParagraphStyle;
import android.view.View;

public class UndoAction {
	public CharSequence actionTarget;
	public boolean isAdd;
	public int startCursor;
	int endCursor;
	public int index;
	int type;

	View view;
	Editable editable;
	CharacterStyle[] characterStyle;
	ParagraphStyle[] paragraphStyle;


	public UndoAction() {
	}

	/**
	 * Start and end begin equal, giving an empty range until setSelectCount widens it.
	 */
	public UndoAction(CharSequence actionTarget, int cursor, boolean isAdd) {
		this.actionTarget = actionTarget;
		this.startCursor = cursor;
		this.endCursor = cursor;
		this.isAdd = isAdd;
	}

	/**
	 * Adds to endCursor rather than setting it, so calls accumulate: cursor 5 then
	 * setSelectCount(3) gives 5..8, and a second call with 3 gives 5..11.
	 */
	public void setSelectCount(int selectCount) {
		this.endCursor += selectCount;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}


	public Editable getEditable() {
		return editable;
	}

	public void setEditable(Editable editable) {
		this.editable = editable;
	}

	public CharacterStyle[] getCharacterStyle() {
		return characterStyle;
	}

	public void setCharacterStyle(CharacterStyle[] characterStyle) {
		this.characterStyle = characterStyle;
	}

	public ParagraphStyle[] getParagraphStyle() {
		return paragraphStyle;
	}

	public void setParagraphStyle(ParagraphStyle[] paragraphStyle) {
		this.paragraphStyle = paragraphStyle;
	}
}
