/*
 * Classifies a requested change of a player's grade into a numeric status code and turns that code
 * into an explanation text. getRankChangeStatus walks a decision tree over the current grade,
 * maximum grade, activity, GoR compared with the model GoR of the requested grade, and GoR reset
 * on promotion, handing pro players, demotions and promotions to private helpers.
 * getKomentarzDoStopnia chains it to RankChangeTxt or RankChangeTxtOld depending on Pref.reg2024.
 * Both text methods store the last formatted code in the shared static RANKCHANGE_RECENT.
 */
package garvolia.rankingpsg;

public class PrefCorrectRank {

    /**
     * Status codes returned by getRankChangeStatus and its helpers and mapped to text by the two
     * RankChangeTxt methods.
     */
    static final int RANK_NIEDOTYCZY = -1;  // nie dotyczy
    
    static final int RANK_IDENTYCZNY = 0;
    static final int RANK_7D_PRO = 1;
    static final int RANK_POWROT = 2;
    
    static final int RANK_WYZSZY_6K = 11;
    static final int RANK_NIZSZY_NONACTIVE = 12;
    static final int RANK_NIZSZY_NONACTIVE_MORE = 13;
    static final int RANK_NIZSZY_50 = 14;
    
    static final int RANK_20K_NIZSZY = 15;
    static final int RANK_20K_WYZSZY = 16;
    static final int RANK_20K_NIZSZY_CLOSEST = 17;
    static final int RANK_20K_WYZSZY_CLOSEST = 18;
            
    static final int RANK_WYZSZY_5K = 21;
    static final int RANK_6K_WYZSZY_6K_MORE = 22;
    static final int RANK_20K_WYZSZY_MORE = 23;
    
    static final int RANK_5K_1D_NIZSZY_100 = 31;
    static final int RANK_6K_NIZSZY_100 = 32;
    
    static final int RANK_7D_PRO_WYZSZY = 41;
    
    static final int RANK_NIZSZY_INNE = 61;
    static final int RANK_NIZSZY_AWANSRESET = 62;
    static final int RANK_5K_1D_NIZSZY_50 = 63;
    static final int RANK_WYZSZY_NORESET = 64;
    static final int RANK_NIZSZY_NONACTIVE_MUCHMORE = 66;
    static final int RANK_AMA_WYZSZY_PRO = 67;
    static final int RANK_7D_PRO_NIZSZY = 68;
    static final int RANK_IDKOMENTARZA_MAX = 69;
    
    /**
     * Not final: every RankChangeTxt or RankChangeTxtOld call overwrites it with the status it
     * formatted, so it holds only the most recent one across all callers.
     */
    static int RANKCHANGE_RECENT;
    
    /**
     * Values for the czyWiecej argument; the helpers test only RANK_EXACT_AND_MORE and
     * RANK_EXACT_AND_LESS, so any other value behaves like RANK_EXACT.
     */
    static final int RANK_EXACT = 0;
    static final int RANK_EXACT_AND_MORE = 1;
    static final int RANK_EXACT_AND_LESS = -1;
    /**
     * Values for the identycznypusty flag: true makes an unchanged grade give an empty string,
     * false the full text.
     */
    static final boolean IDENTYCZNY_PUSTY = true;
    static final boolean IDENTYCZNY_TEKST = false;
       
// ---------------------------------------------------------------------------------------------
//  zawsze zwraca RANK_IDENTYCZNY
// ---------------------------------------------------------------------------------------------
	
	public static int RankTour(RankingInterface r, PlayerShort playerTour) 
        {

            return RANK_IDENTYCZNY;
        }
    
// ---------------------------------------------------------------------------------------------
// komentarz do zmiany stopnia gracza
// ---------------------------------------------------------------------------------------------

    public static String getKomentarzDoStopnia(Player p, int rank, int czyWiecej) {
         // Formats with IDENTYCZNY_PUSTY, so an unchanged grade yields an empty comment.
         if (Pref.reg2024==true) return RankChangeTxt(getRankChangeStatus(p, rank, czyWiecej), PrefCorrectRank.IDENTYCZNY_PUSTY);
         else return RankChangeTxtOld(getRankChangeStatus(p, rank, czyWiecej), PrefCorrectRank.IDENTYCZNY_PUSTY);    
       }
    
    /**
     * Order of checks: an equal grade returns first, then any player whose maximum grade is above
     * 6 goes to getKomentarzPro whatever the requested rank, and only after that is a requested
     * rank above 6 flagged. Example: grade -3, max -3, rank 7 gives RANK_AMA_WYZSZY_PRO; the same
     * rank with max 7 gives RANK_7D_PRO.
     */
    public static int getRankChangeStatus(Player p, int rank, int czyWiecej) {
        if (p.getGrade() == rank) {
            return PrefCorrectRank.RANK_IDENTYCZNY;
        }
        
        if (p.getGradeMax() > 6) {
        return getKomentarzPro(p, rank);
        }
        
        if (rank > 6) {
            return RANK_AMA_WYZSZY_PRO;
        }
        
        if (p.getGrade() < rank) {
            return getKomentarzAwans(p, rank, czyWiecej);
        } else {          // spadek
            return getKomentarzSpadek(p, rank, czyWiecej);
        }
    }
    
    /**
     * Compares against the maximum grade first, then the current one. Example with grade 7, max 9:
     * rank 9 gives RANK_7D_PRO, rank 10 RANK_7D_PRO_WYZSZY, rank 8 RANK_7D_PRO_NIZSZY, rank 6
     * RANK_NIZSZY_INNE.
     */
    private static int getKomentarzPro(Player p, int rank) {
        if (p.getGradeMax() == rank) {
            return RANK_7D_PRO;
        }
        if (p.getGradeMax() < rank) {
            return RANK_7D_PRO_WYZSZY;
        }
        if (p.getGrade() < rank) {
            return RANK_7D_PRO_NIZSZY;
        }
        if (p.getGrade() > rank) {  
            return RANK_NIZSZY_INNE;
        }
        
        // Reached only when rank equals the current grade, a case getRankChangeStatus has already
        // returned for; 0 is RANK_IDENTYCZNY.
        return 0;
    }

    private static int getKomentarzSpadek(Player p, int rank, int czyWiecej) {

        // Grades below -19 are handled before the activity check, so an inactive player there
        // still gets a RANK_20K_* code; a target equal to getClosestRankP gives the CLOSEST
        // variant.
        if (p.getGrade() < -19) {
            if (rank == p.getClosestRankP()) {
                return PrefCorrectRank.RANK_20K_NIZSZY_CLOSEST;
            } else {
                return PrefCorrectRank.RANK_20K_NIZSZY;
            }
        }
        // For an inactive player the drop size decides. Example from grade -10: rank -11 gives
        // RANK_NIZSZY_NONACTIVE, rank -13 gives RANK_NIZSZY_NONACTIVE_MORE, rank -14 gives
        // RANK_NIZSZY_NONACTIVE_MUCHMORE.
        if (!PlayerS.ActivePlayer(p, false))
        {
            if (p.getGrade() == rank + 1) {
                return PrefCorrectRank.RANK_NIZSZY_NONACTIVE;
            } else if (p.getGrade() <= rank + 3) {
                return PrefCorrectRank.RANK_NIZSZY_NONACTIVE_MORE;
            } else {
                return PrefCorrectRank.RANK_NIZSZY_NONACTIVE_MUCHMORE;
            }
        }
        
        // Under the 2024 rules every active demotion outside the below -19 range goes to
        // getKomentarzSpadek19k and czyWiecej is not used.
        if (Pref.reg2024==true) return getKomentarzSpadek19k(p,rank);
        if (p.getGrade() > -6) {
            return getKomentarzSpadek5k1d(p, rank, czyWiecej);
        } else {
            return getKomentarzSpadek6k(p, rank, czyWiecej);
        }
    }

    private static int getKomentarzSpadek19k(Player p, int rank) {
        // With M the model GoR of the requested rank, GoR below M+50 counts as a justified drop
        // unless ifAwansReset holds. Example M=1000: GoR 1040 gives RANK_NIZSZY_50 or
        // RANK_NIZSZY_AWANSRESET, GoR 1050 gives RANK_NIZSZY_INNE.
        if (p.getGor() < (PlayerS.GradeIntToModelowy(rank)+50)) 
        {
            if (p.ifAwansReset()) {
                return PrefCorrectRank.RANK_NIZSZY_AWANSRESET;
            } else {
                return PrefCorrectRank.RANK_NIZSZY_50;
            }
        } else {
            return PrefCorrectRank.RANK_NIZSZY_INNE;
        }
    }    
    
    private static int getKomentarzSpadek5k1d(Player p, int rank, int czyWiecej) {
        // A RANK_EXACT_AND_LESS request is classed RANK_NIZSZY_INNE before any GoR test.
        if (czyWiecej == RANK_EXACT_AND_LESS) {
            return PrefCorrectRank.RANK_NIZSZY_INNE;
        }

        // Three bands around the model GoR M of the requested rank. Example M=2000: GoR 1990 gives
        // RANK_5K_1D_NIZSZY_100, 2030 gives RANK_5K_1D_NIZSZY_50, 2050 gives RANK_NIZSZY_INNE.
        if (p.getGor() < PlayerS.GradeIntToModelowy(rank)) {
            return PrefCorrectRank.RANK_5K_1D_NIZSZY_100;
        }
        
        if (p.getGor() < PlayerS.GradeIntToModelowy(rank)+50) {
            return PrefCorrectRank.RANK_5K_1D_NIZSZY_50;
        } else {
            return PrefCorrectRank.RANK_NIZSZY_INNE;
        }
    }

    private static int getKomentarzSpadek6k(Player p, int rank, int czyWiecej) {
        if (czyWiecej == RANK_EXACT_AND_LESS) {
            return PrefCorrectRank.RANK_NIZSZY_INNE;
        }

        // Same bands as getKomentarzSpadek5k1d, but the lowest maps to RANK_6K_NIZSZY_100 and the
        // middle to RANK_NIZSZY_50.
        if (p.getGor() < PlayerS.GradeIntToModelowy(rank)) {
            return PrefCorrectRank.RANK_6K_NIZSZY_100;
        } else if (p.getGor() < PlayerS.GradeIntToModelowy(rank)+50) {
            return PrefCorrectRank.RANK_NIZSZY_50;
        } else
        {
            return PrefCorrectRank.RANK_NIZSZY_INNE;
        }
    }

// ---------------------------------------------------------
// AWANSE
// ---------------------------------------------------------
    private static int getKomentarzAwans(Player p, int rank, int czyWiecej) {
        // Grades below -19 go to getKomentarzAwans20k before the reset test; otherwise a promotion
        // without GoR reset is judged by GoR alone, and one with a reset by the current grade
        // band.
        if (p.getGrade() < -19) {
            return getKomentarzAwans20k(p, rank, czyWiecej);
        } else {
            if (!p.ifGorReset(rank)) {
                return getKomentarzAwansNoReset(p, rank);
            } // awans bez reseta GoR
            else if (p.getGrade() < -5) {
                return getKomentarzAwans6k(p, rank, czyWiecej);
            } else {
                // Current grade -5 or above with a reset: every such promotion is reported as
                // RANK_WYZSZY_5K.
                return RANK_WYZSZY_5K;
            }
        }
    }

            private static int getKomentarzAwansNoReset(Player p, int rank) {

                // Example with model GoR M=1500 for the requested rank: GoR 1450 or more gives
                // RANK_POWROT, 1449 gives RANK_WYZSZY_NORESET.
                if (p.getGor() >= (PlayerS.GradeIntToModelowy(rank) - 50)) {
                    return RANK_POWROT;
                } else {
                    return RANK_WYZSZY_NORESET;
                }
            }

            private static int getKomentarzAwans20k(Player p, int rank, int czyWiecej) {

                // Order matters: a target of -19 or below is accepted first, and the no-reset test
                // applies only above the closest rank, so a target equal to getClosestRankP gives
                // RANK_20K_WYZSZY_CLOSEST even without a reset.
                if (rank <= -19) {
                    return PrefCorrectRank.RANK_20K_WYZSZY;
                }
                if (!(p.ifGorReset(rank)) && rank > p.getClosestRankP()) {
                    return PrefCorrectRank.RANK_WYZSZY_NORESET;
                } else if (rank == p.getClosestRankP())
                {
                    return PrefCorrectRank.RANK_20K_WYZSZY_CLOSEST;
                } else if (czyWiecej == RANK_EXACT_AND_MORE) {
                    return PrefCorrectRank.RANK_20K_WYZSZY_MORE;
                } else if (rank <= -6)
                {
                    return PrefCorrectRank.RANK_WYZSZY_6K;
                } else {
                    return RANK_WYZSZY_5K;
                }
            }

            // awans gracza 6k-19k
            private static int getKomentarzAwans6k(Player p, int rank, int czyWiecej) {
                // Example from grade -10: rank -4 gives RANK_WYZSZY_5K whatever czyWiecej is; rank
                // -7 gives RANK_6K_WYZSZY_6K_MORE with RANK_EXACT_AND_MORE and RANK_WYZSZY_6K
                // otherwise.
                if (rank >= -5) {
                    return PrefCorrectRank.RANK_WYZSZY_5K;
                } else if (czyWiecej == RANK_EXACT_AND_MORE) {
                    return PrefCorrectRank.RANK_6K_WYZSZY_6K_MORE;
                } else {
                    return PrefCorrectRank.RANK_WYZSZY_6K;
                }
            }

//---------------------------------------------------------------------------------------------

    public static String RankChangeTxt(int status, boolean identycznypusty)
    {
        // The status is recorded before formatting, for every value including unknown ones.
        RANKCHANGE_RECENT = status;
        switch (status) {
            case RANK_NIEDOTYCZY:
                return "gracz poza systemem rankingowym PSG - nie dotyczy";
            case RANK_IDENTYCZNY:
                if (identycznypusty==true)
                    return"";
                else 
                return "aktualny stopień w systemie rankingowym PSG";
            case RANK_7D_PRO:
                return "użycie oficjalnego stopnia europejskiego pro - prawidłowo";
            case RANK_POWROT:
                return "powrót gracza na wyższy stopień (decyzja gracza przy wystarczającym do awansu GoR)";
            case RANK_WYZSZY_6K:
                return "podwyższenie stopnia gracza do poziomu 6k-18k - do przyjęcia (decyzja sędziego)";
            case RANK_NIZSZY_NONACTIVE:
                return "obniżenie stopnia gracza, nieaktywnego uczestnika systemu o 1 stopień - do przyjęcia (decyzja sędziego)";
            case RANK_NIZSZY_NONACTIVE_MORE:
                return "obniżenie stopnia gracza, nieaktywnego uczestnika systemu o 2-3 stopnie - potencjalnie do przyjęcia (decyzja sędziego)";
            case RANK_NIZSZY_50:
                return "obniżenie stopnia gracza z powodu GoR niższego o 51-100 od modelowego - do przyjęcia (decyzja sędzia+gracz)";
            case RANK_20K_NIZSZY:
                return "obniżenie stopnia gracza 20k lub słabszego - do przyjęcia (decyzja sędziego)";
            case RANK_20K_WYZSZY:
                return "podwyższenie stopnia gracza 20k lub słabszego - do przyjęcia (decyzja sędziego)";
            case RANK_20K_NIZSZY_CLOSEST:
                return "obniżenie stopnia gracza 20k lub słabszego na wynikający z GoR - do przyjęcia (decyzja sędziego)";
            case RANK_20K_WYZSZY_CLOSEST:
                return "podwyższenie stopnia gracza 20k lub słabszego na wynikający z GoR - do przyjęcia (decyzja sędziego)";
            case RANK_WYZSZY_5K:
                return "podwyższenie stopnia gracza powyżej 6k (decyzja Komisji Rankingowej)";
            case RANK_6K_WYZSZY_6K_MORE:
                return "podwyższenie stopnia gracza 6k-19k - potencjalnie do przyjęcia (do 6k decyzja sędziego, powyżej 6k Komisji Rankingowej)";
            case RANK_20K_WYZSZY_MORE:
                return "podwyższenie stopnia gracza 20k lub słabszego - potencjalnie do przyjęcia (do 6k decyzja sędziego, powyżej 6k Komisji Rankingowej)";
            case RANK_7D_PRO_WYZSZY:
                return "podwyższenie stopnia europejskiego pro - tylko w przypadku spełnienia kryteriów awansu EGF PRO";
            case RANK_NIZSZY_INNE:
                return "obniżenie stopnia gracza bez regulaminowego powodu - do korekty";
            case RANK_NIZSZY_AWANSRESET:
                return "obniżenie stopnia gracza, który będzie miał reset GoR po awansie - do korekty";
            case RANK_WYZSZY_NORESET:
                return "podwyższenie stopnia gracza powyżej 19k nie dające resetu GoR - do korekty";
            case RANK_NIZSZY_NONACTIVE_MUCHMORE:
                return "obniżenie stopnia gracza - nieaktywnego uczestnika systemu - powyżej 3 stopni - do korekty";
            case RANK_AMA_WYZSZY_PRO:
                return "użycie przez gracza amatorskiego stopnia pro - do korekty";
            case RANK_7D_PRO_NIZSZY:
                return "obniżenie stopnia europejskiego pro - nieprawidłowe - do korekty";
            // There is no case here for RANK_5K_1D_NIZSZY_100, RANK_6K_NIZSZY_100 or
            // RANK_5K_1D_NIZSZY_50, so those codes and any unknown value fall through to the final
            // text; with Pref.reg2024 on, getKomentarzSpadek does not return them.
            default:
                break;
        }
        
        return "nie dotyczy";
    }

        /**
         * Same mapping for the older rules, adding texts for the three codes RankChangeTxt lacks
         * and wording several others differently; it also records the status in RANKCHANGE_RECENT.
         */
        public static String RankChangeTxtOld(int status, boolean identycznypusty)
    {
        RANKCHANGE_RECENT = status;
        switch (status) {
            case RANK_NIEDOTYCZY:
                return "gracz poza systemem rankingowym PSG - nie dotyczy";
            case RANK_IDENTYCZNY:
                if (identycznypusty==true)
                    return"";
                else 
                return "aktualny stopień w systemie rankingowym PSG";
            case RANK_7D_PRO:
                return "użycie oficjalnego stopnia europejskiego pro - prawidłowo";
            case RANK_POWROT:
                return "powrót gracza na wyższy stopień (decyzja gracza przy wystarczającym do awansu GoR)";
            case RANK_WYZSZY_6K:
                return "podwyższenie stopnia gracza do poziomu 6k-18k - do przyjęcia (decyzja sędziego)";
            case RANK_NIZSZY_NONACTIVE:
                return "obniżenie stopnia gracza, nieaktywnego uczestnika systemu o 1 stopień - do przyjęcia (decyzja sędziego)";
            case RANK_NIZSZY_NONACTIVE_MORE:
                return "obniżenie stopnia gracza, nieaktywnego uczestnika systemu o 2-3 stopnie - potencjalnie do przyjęcia (decyzja sędziego - tylko w wyjątkowej sytuacji)";
            case RANK_NIZSZY_50:
                return "obniżenie stopnia gracza 6k-19k z powodu GoR niższego o 51-100 od bazowego - do przyjęcia (świadoma decyzja gracza!)";
            case RANK_20K_NIZSZY:
                return "obniżenie stopnia gracza 20k lub słabszego - do przyjęcia (decyzja sędziego)";
            case RANK_20K_WYZSZY:
                return "podwyższenie stopnia gracza 20k lub słabszego - do przyjęcia (decyzja sędziego)";
            case RANK_20K_NIZSZY_CLOSEST:
                return "obniżenie stopnia gracza 20k lub słabszego na wynikający z GoR - do przyjęcia (decyzja sędziego)";
            case RANK_20K_WYZSZY_CLOSEST:
                return "podwyższenie stopnia gracza 20k lub słabszego na wynikający z GoR - do przyjęcia (decyzja sędziego)";
            case RANK_WYZSZY_5K:
                return "podwyższenie stopnia gracza powyżej 6k (decyzja Komisji Rankingowej)";
            case RANK_6K_WYZSZY_6K_MORE:
                return "podwyższenie stopnia gracza 6k-19k - potencjalnie do przyjęcia (do 6k decyzja sędziego, powyżej 6k Komisji Rankingowej)";
            case RANK_20K_WYZSZY_MORE:
                return "podwyższenie stopnia gracza 20k lub słabszego - do przyjęcia (do 6k decyzja sędziego, powyżej 6k Komisji Rankingowej)";
            case RANK_5K_1D_NIZSZY_100:
                return "obniżenie stopnia gracza 7d-5k z powodu GoR niższego o 101+ od bazowego dla dotychczasowego stopnia - do przyjęcia (świadoma decyzja gracza)";
            case RANK_6K_NIZSZY_100:
                return "obniżenie stopnia gracza 6k-19k z powodu GoR niższego o 101+ od bazowego - do przyjęcia (świadoma decyzja gracza)";
            case RANK_7D_PRO_WYZSZY:
                return "podwyższenie stopnia europejskiego pro - tylko w przypadku spełnienia warunków awansu EGF PRO";
            case RANK_NIZSZY_INNE:
                return "obniżenie stopnia gracza bez regulaminowego powodu - do korekty";
            case RANK_NIZSZY_AWANSRESET:
                return "obniżenie stopnia gracza, który będzie miał reset GoR po awansie - do korekty";
            case RANK_5K_1D_NIZSZY_50:
                return "obniżenie stopnia gracza 7d-5k z powodu GoR niższego o 51-100 od bazowego dla dotychczasowego stopnia - niewskazane - do korekty";
            case RANK_WYZSZY_NORESET:
                return "podwyższenie stopnia gracza powyżej 19k nie dające resetu GoR - do korekty (awans nic nie wnoszący do systemu)";
            case RANK_NIZSZY_NONACTIVE_MUCHMORE:
                return "obniżenie stopnia gracza - nieaktywnego uczestnika systemu - powyżej 3 stopni - do korekty";
            case RANK_AMA_WYZSZY_PRO:
                return "użycie przez gracza amatorskiego stopnia pro - do korekty";
            case RANK_7D_PRO_NIZSZY:
                return "obniżenie stopnia europejskiego pro - nieprawidłowe - do korekty";
            default:
                break;
        }
        
        return "nie dotyczy";
    }

}
