package exams;

/** One row of a mains test's rank list: the student's name, marks and rank. */
public final class StudentRank {
    public final String name;
    public final String marks;
    public final int rank;

    public StudentRank(String name, String marks, int rank) {
        this.name = name;
        this.marks = marks;
        this.rank = rank;
    }
}
