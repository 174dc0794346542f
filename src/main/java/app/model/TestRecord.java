/*
 * Plain mutable holder of twenty strings for a test record. Each field has a setter that stores
 * the value unchanged, with no checks, and there are no getters, so readers use the public fields.
 */
package app.model;

public final class TestRecord
{
    /**
     * All fields stay null until set; the only constructor is the implicit one.
     */
    public String title, subtitle, body, author, language, endDate, startDate, rankDate, remark;
    public String maxMarks, syllabus, readingList, watermark, passRequirement, answerFormat;
    public String paper, paperHindi, paperCombined, videoUrl, notes;

    /**
     * Setters accept null and empty strings alike and never touch other fields.
     */
    public final void setMaxMarks(String s)
    {
        this.maxMarks = s;
    }

    public final void setStartDate(String s)
    {
        this.startDate = s;
    }

    public final void setSubtitle(String s)
    {
        this.subtitle = s;
    }

    public final void setSyllabus(String s)
    {
        this.syllabus = s;
    }

    public final void setReadingList(String s)
    {
        this.readingList = s;
    }

    public final void setEndDate(String s)
    {
        this.endDate = s;
    }

    public final void setWatermark(String s)
    {
        this.watermark = s;
    }

    public final void setPaperHindi(String s)
    {
        this.paperHindi = s;
    }

    public final void setPassRequirement(String s)
    {
        this.passRequirement = s;
    }

    public final void setPaperCombined(String s)
    {
        this.paperCombined = s;
    }

    public final void setAnswerFormat(String s)
    {
        this.answerFormat = s;
    }

    public final void setVideoUrl(String s)
    {
        this.videoUrl = s;
    }

    public final void setPaper(String s)
    {
        this.paper = s;
    }

    public final void setNotes(String s)
    {
        this.notes = s;
    }

    public final void setRankDate(String s)
    {
        this.rankDate = s;
    }

    public final void setRemark(String s)
    {
        this.remark = s;
    }

    public final void setTitle(String s)
    {
        this.title = s;
    }

    public final void setAuthor(String s)
    {
        this.author = s;
    }

    public final void setLanguage(String s)
    {
        this.language = s;
    }

    public final void setBody(String s)
    {
        this.body = s;
    };
}
