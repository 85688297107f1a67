/*
 * Holds one ranked player's record: identifier, names, club, region, ranks, rating, tournament
 * history and flags for the yearly lists, in a serializable form. Constructors fill it from list
 * data, with a third one for players outside the list, and setFromTour then overlays rank, rating,
 * club and country from a tournament's PlayerShort while keeping the list grade apart from
 * gradetour. Query methods combine these fields with date arithmetic in PrefDate and limits from
 * Pref, PrefPSG and ExportSettings to decide activity, exclusion, licence status and whether a
 * rating is replaced by a model value. The *Check setters move a value only when the new one is
 * earlier or higher.
 */
package garvolia.rankingpsg;

import java.io.Serializable;

public class Player implements Serializable
{
    private String idegd;
    private String name;
    private String namepl;
    private String club;
    private int idwoj;
    /**
     * Values >= 0 are checked against Pref.ActiveDan and negative ones against Pref.ActiveKyu in
     * ActivePlayer; setFirstTourDanCheck also acts only for ranks >= 0.
     */
    private int grade;
    /**
     * Constructors and setGradeMax store the larger of grade and the given maximum; setGrade alone
     * does not update it.
     */
    private int grademax;
    private int grademaxegd;
    private int GoR;
    private String lasttour;
    private int ntour;
    private String zagro;
    private int diff;
    private String firsttour;
    private String firsttourdan;
    private boolean mp;
    private String country;
    /**
     * gradetour and GoRtour hold the values from the current tournament file (setFromTour).
     * gradefirsttour starts equal to grade and changes only through its plain setter or through
     * setGradeFirstTourCheck with an earlier tour.
     */
    private int gradetour,gradefirsttour;
    private int GoRtour;
    private int newDiff;        //diff w tym roku
    private boolean newZagral;  //czy jest na liście zagrał
    private boolean newDebiut;  //czy jest na liście debiut
    private boolean newAwans;   //czy jest na liście awans
    private boolean newSpadek;  //czy jest na liście spadek
    private String wylaczenie; //Data wyłączenia z listy najaktywniejszych.
    /**
     * Holds the rank-change note built in setFromTour; it starts empty.
     */
    private String comment;

    /**
     * Leaves every field at its Java default, with null Strings, so idegd, names and dates must be
     * set before the methods that read them are used.
     */
    public Player(){    }

    /**
     * A newDiff of -999 marks a player with no games this year: 0 is stored and newZagral is
     * false. Any other value is kept and newZagral is set true. diff starts at 0 whatever the
     * arguments.
     */
    public Player(String idegd, String name, String namepl, String club, int grade, int grademax, int grademaxegd, int gor,
            String lasttour, int ntour, String zagro, int idwoj, String firsttour, String firsttourdan,
            boolean mp, String country, 
            int newDiff, boolean newDebiut, boolean newAwans, boolean newSpadek, String wylaczenie){
        this.idegd=idegd;      //IDEGD
        this.name=name;
        this.namepl=namepl;
        this.club=club;        //club
        this.idwoj=idwoj;
        this.grade=grade;      //rank
        if (grade>grademax) this.grademax=grade; else this.grademax=grademax;
        this.grademaxegd=grademaxegd;
        this.GoR=gor;          //rating
        this.lasttour=lasttour;
        this.ntour=ntour;
        this.zagro=zagro;
        this.diff=0; // diff jest na początku zerowy w roku
        this.firsttour=firsttour;
        this.firsttourdan=firsttourdan; 
        this.mp=mp;
        this.country=country;
        this.gradetour=grade;
        this.gradefirsttour=grade;
        this.GoRtour=gor;
        if (newDiff==-999){
            this.newDiff=0;
            this.newZagral=false;
        }
        else{
            this.newDiff=newDiff;
            this.newZagral=true;
        }
        this.newDebiut=newDebiut;
        this.newAwans=newAwans;
        this.newSpadek=newSpadek;
        this.wylaczenie=wylaczenie;
        this.comment="";
    }

    public Player(String idegd, String name, String namepl, String club, int grade, int grademax, int grademaxegd, int gor, 
            String lasttour, int ntour, String zagro, int idwoj, String firsttour, String firsttourdan, 
            boolean mp, String country){
        this.idegd=idegd;      //IDEGD
        this.name=name;
        this.namepl=namepl;
        this.club=club;        //club
        this.idwoj=idwoj;
        this.grade=grade;      //rank
        if (grade>grademax) this.grademax=grade; else this.grademax=grademax;
        this.grademaxegd=grademaxegd;
        this.GoR=gor;          //rating
        this.lasttour=lasttour;
        this.ntour=ntour;
        this.zagro=zagro;
        this.diff=0; // diff jest na początku zerowy w roku
        this.firsttour=firsttour;
        this.firsttourdan=firsttourdan;
        this.mp=mp;
        this.country=country;
        this.gradetour=grade;
        this.gradefirsttour=grade;
        this.GoRtour=gor;
        this.newDiff=0;// -999 oznacza brak turniejów w roku!!
        this.newDebiut=false;
        this.newAwans=false;
        this.newSpadek=false;
        this.newZagral=false;
        this.wylaczenie="";
        this.comment="";
    }
    /** konstruktor gracza poza listą*/
    public Player(String idegd, String name, String club, String country, int grade, int gor) {
        this.idegd=idegd;      //IDEGD
        this.name=name;
        this.namepl=name;
        this.club=club;        //club
        this.idwoj=0;
        this.grade=grade;      //rank
        this.grademax=grade;
        this.grademaxegd=grade;
        this.GoR=gor;          //rating
        this.lasttour="";
        this.ntour=0;
        this.zagro="";
        this.diff=0; // diff jest na początku zerowy w roku
        this.firsttour="";
        this.firsttourdan="";
        this.country=country;
        this.gradetour=grade;
        this.gradefirsttour=grade;
        this.GoRtour=gor;
        this.newDiff=0;
        this.newDebiut=false;
        this.newAwans=false;
        this.newSpadek=false;
        this.newZagral=false;
        this.wylaczenie="";
        this.comment="";
    }
    /** ustawia obecny stopień z listy turniejowej */
    public void setFromTour(PlayerShort ps) {
        this.gradetour=ps.getRank();      
        this.GoRtour=ps.getGor();          
        this.club=ps.getClub();
        this.country=ps.getCountry();
        this.comment=PrefCorrectRank.getKomentarzDoStopnia(this, ps.getRank(), 0);
        if (!comment.isEmpty() && comment.length()>2) comment="\n       "+PlayerS.IntToGrade(this.grade, false)+"->"+PlayerS.IntToGrade(this.gradetour, false)+" ; "+comment;
    }
    /** ustawia obecny stopień z listy turniejowej - mamy już komentarz*/
    public void setFromTour(PlayerShort ps,String comment) {
        gradetour=ps.getRank();      
        GoRtour=ps.getGor();          
        club=ps.getClub();
        country=ps.getCountry();
        this.comment=comment;
    }
    /**
     * Copies every field of p into this existing instance; String fields end up referring to the
     * same objects as in p.
     */
    public void deepCopy(Player p) {
        idegd=p.idegd;
        name=p.name;
        namepl=p.namepl;
        club=p.club;
        idwoj=p.idwoj;
        grade=p.grade;
        grademax=p.grademax;
        grademaxegd=p.grademaxegd;
        GoR=p.GoR;
        lasttour=p.lasttour;
        ntour=p.ntour;
        zagro=p.zagro;
        diff=p.diff;
        firsttour=p.firsttour;
        firsttourdan=p.firsttourdan;
        mp=p.mp;
        country=p.country;
        gradetour=p.gradetour;
        gradefirsttour=p.gradefirsttour;
        GoRtour=p.GoRtour;
        newDiff=p.newDiff;
        newDebiut=p.newDebiut;
        newAwans=p.newAwans;
        newSpadek=p.newSpadek;
        newZagral=p.newZagral;
        wylaczenie=p.wylaczenie;
        comment=p.comment;
    }
        
    
    
    
    
    public String getGradeStr(boolean full) {
        return (PlayerS.IntToGrade(grade,full));
    }

    public String getGradeMaxStr(boolean full) {
        return (PlayerS.IntToGrade(grademax,full));
    }
    
    public String getGradeStrS() {
        return (PlayerS.IntToGradeS(grade));
    }
    
    /**
     * metoda sprawdzająca czy zawodnik był ostatnio aktywny
     * @return - czy zawodnik był ostatnio aktywny
     */
    public boolean ActivePlayer(boolean white) {
        // Identifiers starting with "0" count as archived and are never active.
        if (ifArchiwalny()) return false;
        // Counts the months since lasttour. The dan limit applies for grade >= 0 and the kyu limit
        // for negative grades, and white=true lets Pref.ActiveWhite accept the player whatever the
        // grade.
        int m=PrefDate.getMonths(lasttour,Pref.ActiveFullMonth);
        
        return ((grade>=0 && m<Pref.ActiveDan) || (grade<0 && m<Pref.ActiveKyu) || (white && m<Pref.ActiveWhite));
    }

    public boolean ifDebiut10lat() {
        // True up to 120 months after firsttour (m < 121).
        int m=PrefDate.getMonths(firsttour,Pref.ActiveFullMonth);
        return (m<12*10+1);
    }
    
    public boolean ifArchiwalny() {
        return idegd.startsWith("0");
    }
    public int ifArchiwalnyInt() {
        if (idegd.startsWith("0")) return 1;
        else return 0;
    }
    public boolean ifBlankId() {
        return idegd.startsWith("9");
    }
    
    public boolean ifPSGmember() {
        return PrefPSG.ifPSGmember(this.idegd);
    }
    public int ifPSGmemberInt() {
        if (PrefPSG.ifPSGmember(this.idegd)) return 1;
        else return 0;
    }
    /**
     * czy gracz nie ma licencji PZG:
     * poza PSG
     * GoR>=1050
     * polak
     * nie wyłączony
     **/  
    public boolean ifNoLicense(){
        return  (
                !ifPSGmember() &&
                GoR>=1050 &&
                getCountry().compareTo("PL")==0 &&
               !ifWylaczenie()
                );
    }
    /**
     * Applies the same test as ifNoLicense but without the GoR >= 1050 condition.
     */
    public boolean ifNoLicense31k(){
        return  (
                !ifPSGmember() &&
                getCountry().compareTo("PL")==0 &&
                !ifWylaczenie()
                );
    }

    public String getIdEgd() {
            return this.idegd;
    }
    public String getName() {
            return this.name;
    }
    public String getFname() {
        // Swaps the first two space-separated parts of name and drops any later ones; a name
        // without a space throws ArrayIndexOutOfBoundsException.
        String[] n=this.name.split(" ");
        return n[1]+" "+n[0];
    }
    public String getNamePl() {
            return this.namepl;
    }
    public String getNamePlStrong(){
        // When mp is set, the trimmed namepl is wrapped in an HTML strong tag; otherwise namepl is
        // returned untrimmed.
        if (this.mp) return "<strong>"+(this.namepl.trim())+"</strong>";
        return this.namepl;
    }
    public String getFnamePl() {
        // getFnamePl, getFirstNamePl and getSurnamePL split namepl on spaces, take part 0 as
        // surname and part 1 as first name, and need at least one space.
        String[] n=this.namepl.split(" ");
        return n[1]+" "+n[0];
    }
    public String getFirstNamePl() {
        String[] n=(this.namepl).split(" ");
        return n[1];
    }
    public String getSurnamePL() {
        String[] n=(this.namepl).split(" ");
        return n[0];
    }
    public String getClub() {
            return this.club;
    }
    public String getCountry() {
            return this.country;
    }
    public int getGrade() {
            return this.grade;
    }
    public int getGradeMax() {
            return this.grademax;
    }
    public int getGradeMaxEgd() {
            return this.grademaxegd;
    }
    public int getGor() {
            return this.GoR;
    }
    public String getGorStr(int rank) {
            // When ifGorReset(rank) holds, the stored GoR is replaced by
            // PlayerS.GradeIntToModelowy(rank), and the string form marks it with "*".
            if (!ifGorReset(rank)) return ""+this.GoR;
            return PlayerS.GradeIntToModelowy(rank)+"*";
    }
    public int getGor(int rank) {
            if (!ifGorReset(rank)) return this.GoR;
            return PlayerS.GradeIntToModelowy(rank);
    }
    public String getLastTour() {
            return this.lasttour;
    }
        public String getLastTourAsDate() {
            return PrefDate.TourToDate(this.lasttour);
    }
    public String getLastTourAsDateExport() {
            return PrefDate.TourToDateExport(this.lasttour);
    }
    public int getNTour() {
            return this.ntour;
    }
    public String getZagro() {
            return this.zagro;
    }
    public String getZagroForAll() {
        // Marks with "*" only players whose zagro is exactly "/a" (see ifAwansReset).
        if (ifAwansReset()) return "*";
        return " ";
    }
    
    public String getComment() {
        return this.comment;
    }
    
        
    public int getIdWoj() {
            return this.idwoj;
    }
    
    public int getIdWojForAll() {
        try
        {
            // Takes the region from the club record in RankingArraysForAll; any exception in that
            // lookup gives 17.
            return RankingArraysForAll.getRanking().getClubById(this.club).getIdWoj();
        }
        catch (Exception x) {
            return 17;}
    }
    
    public boolean ifIdWojMatch(int idwojcheck){
        // A value of 0 acts as a wildcard that matches every region.
        if (idwojcheck==0) return true;
        else
        {
            return (getIdWojForAll()==idwojcheck);
        }
    }
    
    public int getDiff() {
            return this.diff;
    }

    public int getGradeFirstTour() {
            return this.gradefirsttour;
    }

    public String getFirstTour() {
            return this.firsttour;
    }
    public String getFirstTourDan() {
            return this.firsttourdan;
    }
    public String getFirstTourAsDate() {
            return PrefDate.TourToDate(this.firsttour);
    }
        public String getFirstTourDanAsDate() {
            return PrefDate.TourToDate(this.firsttourdan);
    }
    
    public boolean getMP() {
            return this.mp;
    }

////////////////////// metody modyfikujace wartosci zmiennych pol obiektu ///////////////////
    
    public void setIdEgd(String ideg) {
            this.idegd=ideg;
    }
    public void setName(String nam) {
            this.name=nam;
    }
    public void setNamePl(String nam) {
            this.namepl=nam;
    }
    public void setClub(String clu) {
            this.club=clu;
    }
    public void setCountry(String cou) {
            this.country=cou;
    }
    public void setGrade(int grad) {
            this.grade=grad;
    }
    public void setGradeMax(int grad) {
        if (getGrade()>grad) this.grademax=getGrade();
        else this.grademax=grad;
    }
    public void setGradeMaxEgd(int grad) {
            this.grademaxegd=grad;
    }
    public void setGradeMaxEgdCheck(int grad) {
        // Only raises grademaxegd; a lower or equal value is ignored.
        if (getGradeMaxEgd()<grad) this.grademaxegd=grad;
    }

    public void setGor(int go) {
            this.GoR=go;
    }
    public void setNTour(int ntou) {
            this.ntour=ntou;
    }
    public void setLastTour(String lasttou) {
            this.lasttour=lasttou;
    }
    public void setZagro(String zagro) {
            this.zagro=zagro;
    }
    public void setIdWoj(int idwoj) {
            this.idwoj=idwoj;
    }
    public void setDiff(int diff) {
            this.diff=diff;
    }
    
    public void setFirstTour(String Firsttour) {
            this.firsttour=Firsttour;
    }
    public void setFirstTourCheck(String Firsttour) {
        // Drops the first character of each code and prefixes "19" when the rest starts with 9, 8
        // or 79, else "20", so the strings can be compared in order: "x9912" becomes "199912" and
        // "x0503" becomes "200503". An empty firsttour becomes "21", which sorts after both, so
        // the first code given is taken. The new code replaces the stored one only when its string
        // is strictly smaller.
        String lt1=Firsttour.substring(1);
        if (!lt1.startsWith("9") && !lt1.startsWith("8") && !lt1.startsWith("79")) lt1="20"+lt1;
        else lt1="19"+lt1;
        
        String lt2;
        if (this.firsttour.isEmpty()) lt2="21";
        else
        {
            if (!this.firsttour.substring(1).startsWith("9") && !this.firsttour.substring(1).startsWith("8") && !this.firsttour.substring(1).startsWith("79")) lt2="20"+this.firsttour.substring(1);
            else lt2="19"+this.firsttour.substring(1);
        }
        
        if (lt2.compareTo(lt1)>0) this.firsttour=Firsttour;
    }
    public void setGradeFirstTour(int grade) {
            this.gradefirsttour=grade;
    }
    public void setGradeFirstTourCheck(String Firsttour, int grade) {
        // Runs the same comparison against firsttour but updates only gradefirsttour. Call it
        // before setFirstTourCheck: once firsttour holds the new code, the two strings are equal
        // and the grade is not replaced.
        String lt1=Firsttour.substring(1);
        if (!lt1.startsWith("9") && !lt1.startsWith("8") && !lt1.startsWith("79")) lt1="20"+lt1;
        else lt1="19"+lt1;
        
        String lt2;
        if (this.firsttour.isEmpty()) lt2="21";
        else
        {
            if (!this.firsttour.substring(1).startsWith("9") && !this.firsttour.substring(1).startsWith("8") && !this.firsttour.substring(1).startsWith("79")) lt2="20"+this.firsttour.substring(1);
            else lt2="19"+this.firsttour.substring(1);
        }
        
        if (lt2.compareTo(lt1)>0) this.gradefirsttour=grade;
    }   
    public void setFirstTourDan(String Firsttourdan) {
            this.firsttourdan=Firsttourdan;
    }
    public void setFirstTourDanCheck(String Firsttourdan, int rank) {
            // Negative ranks are ignored; otherwise the comparison from setFirstTourCheck is
            // applied to firsttourdan.
            if (rank>=0){
                String lt1=Firsttourdan.substring(1);
                if (!lt1.startsWith("9") && !lt1.startsWith("8") && !lt1.startsWith("79")) lt1="20"+lt1;
                else lt1="19"+lt1;

                String lt2;
                if (this.firsttourdan.isEmpty()) lt2="21";
                else
                {
                    if (!this.firsttourdan.substring(1).startsWith("9") && !this.firsttourdan.substring(1).startsWith("8") && !this.firsttourdan.substring(1).startsWith("79")) lt2="20"+this.firsttourdan.substring(1);
                    else lt2="19"+this.firsttourdan.substring(1);
                }

                if (lt2.compareTo(lt1)>0) this.firsttourdan=Firsttourdan;
            }
    }
    
    public void setMP(boolean MP) {
            this.mp=MP;
    }
    
    public void setWylaczenie(String wylaczenie) {
        this.wylaczenie = wylaczenie;
    }

    public String getWylaczenie() {
        return wylaczenie;
    }
    public String getWylaczenieAsDate() {
        return PrefDate.TourToDate(this.wylaczenie);
    }
    public String getWylaczenieAktywneExport() {
        // Builds the date 12 months after wylaczenie, trimmed, for export.
        return PrefDate.TourToDate(PrefDate.addMonthsTour(this.wylaczenie,12)).trim();
    }
    
    public String getWylaczeniePasywneEksport() {
        if (ifWylaczeniePasywne()) return "*";
        return " ";
    }
    public String getWylaczeniePasywneEksport(String startDate) {
        if (ifWylaczeniePasywne(startDate)) return "*";
        return " ";
    }
    /**
     * Sprawdzenie czy < 12 mies. od daty aktualnej
     * @return czy < 12 mies. od daty aktualnej
     */
    public boolean ifWylaczenieAktywne() {
        return (wylaczenie.length()>0 && PrefDate.getMonths(wylaczenie,false)<12);
    }
    public boolean ifWylaczenieAktywneNoMore() {
        // Uses > 12, so at exactly 12 months neither this method nor ifWylaczenieAktywne is true;
        // an empty wylaczenie gives false for both.
        return (wylaczenie.length()>0 && PrefDate.getMonths(wylaczenie,false)>12);
    }
    
    public boolean ifWylaczeniePasywne() {
        // Passive exclusion starts at 36 or more months since lasttour, counted up to now here and
        // up to startDate in the overload.
        return ((PrefDate.getMonths(lasttour,false)>=36));
    }
    public boolean ifWylaczenie() {
        // Either kind of exclusion makes ifNoLicense and ifNoLicense31k false.
        return (ifWylaczeniePasywne() || ifWylaczenieAktywne());
    }
    
    
    /**
     * Sprawdzenie czy < 12 mies. od daty daty startowej
     * @param startDate data startowa
     * @return czy < 12 mies. od daty daty startowej
     */
    public boolean ifWylaczenieAktywne(String startDate) {
        return (wylaczenie.length()>0 && PrefDate.getMonths(wylaczenie,startDate,false)<12);
    }
    
    public boolean ifWylaczeniePasywne(String startDate) {
        return ((PrefDate.getMonths(lasttour,startDate,false)>=36));
    }
    public boolean ifWylaczenie(String startDate) {
        return (ifWylaczeniePasywne(startDate) || ifWylaczenieAktywne(startDate));
    }


    /**
     * Metoda sprawdzająca czy GoR trzeba zastąpić modelowym
     * 
     * Sprawdza czy podany stopień jest wyższy o co najmniej 2 od maksymalnego stopnia EGD
     * @return czy GoR trzeba zastąpić modelowym
     */
    
    public boolean ifGorReset(int grad){
        // Example: with grademaxegd -5, a grade of -3 triggers the reset and -4 does not.
        return (grad>= grademaxegd+2);
    }
    public int getClosestRank(int gor){
        // Rounds gor to the nearest hundred and maps 2100 to 0, one step per 100 points, with a
        // cap of 6: 2100 gives 0, 2049 gives -1, 1550 gives -5, 2749 gives 6, and any gor from
        // 2750 up also gives 6.
        if ((gor+50)/100-21<7) return (gor+950)/100-30;
        else return 6;
    }
    
    public int getClosestRankP(){
        // Applies the getClosestRank formula to this player's own GoR.
        if ((GoR+50)/100-21<7) return (GoR+950)/100-30;
        else return 6;
    }
    
    public String get20kRankComment(){
        // Only grades at or below -20 get the note naming the rank closest to GoR.
        if (this.grade>-20) return "";
        else return " (najbliższy stopień wg GoR to "+PlayerS.IntToGradeS(getClosestRank(GoR))+")";
    }
    
    public Boolean ifWarunekGor1050() {
        // With ExportSettings.GOR_1050 off every player passes; otherwise GoR must be at least
        // 1050.
        return (!ExportSettings.GOR_1050 || GoR>1049);
    }
    
    public boolean ifWarunekNoLicense() {
        // With ExportSettings.NO_PSG_AND_FOREIGN off every player passes; otherwise ifNoLicense
        // decides.
        return (!ExportSettings.NO_PSG_AND_FOREIGN || ifNoLicense());
    }
        
    /**
     * Sprawdzanie, czy zawodnik jest na liście debiutów
     */
    public boolean ifDebiut(){
        // These list checks ask RankingArrays by idegd, whereas the *New methods return the flags
        // stored at construction.
        return RankingArrays.ifDebiutlist(idegd);
    }
    public boolean ifAwans(){
        return RankingArrays.ifAwanslist(idegd);
    }
    public boolean ifSpadek(){
        return RankingArrays.ifSpadeklist(idegd);
    }
    public boolean ifZagral(){
        return RankingArrays.ifZagrallist(idegd);
    }
    public int getDiffNew()
    {
        return newDiff;
    }
    public String getDiffNewStr()
    {
        // Returns empty for players without games this year (newZagral false) and for archived
        // identifiers.
        if (newZagral && !ifArchiwalny()) return ""+newDiff;
        else return "";
    }
    public boolean ifZagralNew()
    {
        return newZagral;
    }
    public boolean ifDebiutNew()
    {
        return newDebiut;
    }
    public boolean ifAwansNew()
    {
        return newAwans;
    }
    public boolean ifSpadekNew()
    {
        return newSpadek;
    }
    public boolean ifAwansReset()
    {
        // matches requires the whole of zagro to equal "/a"; a longer value that contains it gives
        // false.
        return this.zagro.matches("/a");
    }

}
