/*
 * Classifies PDF categories for access and layout. Three static switches each map a PDFCategory to
 * a result: isProtected flags six categories, isExamPaper flags four of those six, and
 * getPdfMargins picks one of three fixed three-number arrays. StorageManager combines the first
 * two to decide whether a file name gets the user's uid.
 */
package com.garritia.selmetro.app.skeleton.policy;

public final class PDFProtectionPolicy {

	/**
	 * StorageManager picks folders by searching these names for MAINS, PRELIMS, CLASSROOM,
	 * STUDY_MATERIAL, CHECKED and UNCHECKED, so renaming a constant can change where its files are
	 * stored.
	 */
	public enum PDFCategory {

		// MAINS DOCUMENTS
		MAINS_QUESTION_PAPER, MAINS_ANSWER_FORMAT, MAINS_ANSWER_SHEET_BLANK, MAINS_ANSWER_SCRIPT_CHECKED, MAINS_ANSWER_SCRIPT_UNCHECKED, MAINS_SCHEDULE, MAINS_GOOD_COPY,

		// PRELIMS DOCUMENTS
		PRELIMS_QUESTION_PAPER, PRELIMS_ANSWER_FORMAT, PRELIMS_SCHEDULE,

		// CLASSROOM STUFF
		CLASSROOM_HANDOUTS, CLASSROOM_ASSIGNMENT_CHECKED, CLASSROOM_ASSIGNMENT_UNCHECKED, CLASSROOM_SCHEDULE,

		// INTERVIEW STUFF
		INTERVIEW, INTERVIEW_SCHEDULE,
		
		STUDY_MATERIAL,

		// OPEN
		OPEN_RESOURCES;

	}

	public static Boolean isProtected(PDFCategory pdf) {

		Boolean isProtectedPDF = false;

		// A null category throws NullPointerException at the switch; any category without a case
		// stays unprotected.
		switch (pdf) {

		case MAINS_QUESTION_PAPER:
			isProtectedPDF = true;
			break;

		case MAINS_ANSWER_FORMAT:
			isProtectedPDF = true;
			break;

		case PRELIMS_QUESTION_PAPER:
			isProtectedPDF = true;
			break;

		case PRELIMS_ANSWER_FORMAT:
			isProtectedPDF = true;
			break;

		case CLASSROOM_HANDOUTS:
			isProtectedPDF = true;
			break;

		case STUDY_MATERIAL:
			isProtectedPDF = true;
			break;
			
		default:
			break;
		}

		return isProtectedPDF;
	}

	public static Boolean isExamPaper(PDFCategory pdf) {

		Boolean isExamPaper = false;

		// Only the question-paper and answer-format categories match, and all four are also
		// protected.
		switch (pdf) {

		case MAINS_QUESTION_PAPER:
			isExamPaper = true;
			break;

		case MAINS_ANSWER_FORMAT:
			isExamPaper = true;
			break;

		case PRELIMS_QUESTION_PAPER:
			isExamPaper = true;
			break;

		case PRELIMS_ANSWER_FORMAT:
			isExamPaper = true;
			break;

		default:
			break;
		}

		return isExamPaper;
	}

	public static int[] getPdfMargins(PDFCategory pdf) {
		
		// A new array is built on every call, so callers may modify it without affecting others.
		int[] margins = null;
		
		// Answer formats get {58, 225, 45} and MAINS_ANSWER_SHEET_BLANK gets {10, 290, 0}; every
		// other category, whether listed or falling to default, gets {90, 190, 45}.
		switch (pdf) {

		case MAINS_QUESTION_PAPER:
			
			margins = new int[] {90, 190, 45};			
			break;

		case MAINS_ANSWER_FORMAT:
			
			margins = new int[] {58, 225, 45};				
			break;

		case PRELIMS_QUESTION_PAPER:
			
			margins = new int[] {90, 190, 45};			
			break;

		case PRELIMS_ANSWER_FORMAT:
			
			margins = new int[] {58, 225, 45};				
			break;

		case CLASSROOM_HANDOUTS:
			
			margins = new int[] {90, 190, 45};			
			break;
			
		case STUDY_MATERIAL:
			
			margins = new int[] {90, 190, 45};			
			break;
			
		case MAINS_ANSWER_SHEET_BLANK:
			
			margins = new int[] {10, 290, 0};			
			break;

		default:
			
			margins = new int[] {90, 190, 45};
			break;
		}
		
		return margins;
	}
	
}
