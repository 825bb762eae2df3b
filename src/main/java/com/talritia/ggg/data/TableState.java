/*
 * State of one seat at a table: who sits there, their chips, stake and bets, and per-hand flags
 * such as dealer, folded and playing. Most fields have plain accessors. The per-round counters can
 * only be set back to zero through reset methods, so a new hand clears them without reading them.
 */
package com.talritia.ggg.data;

public final class TableState {

    /**
     * active and winCount are public and are changed without accessors.
     */
    public boolean active;

    private int cardValue;
    private int position;
    private String statusText;

    private String seatLabel;

    private int roundBet;
    public int winCount = 0;
    /**
     * multiplier starts at 1 and hidden at false; every other int or long starts at 0, every other
     * boolean at false and every String at null.
     */
    private int multiplier = 1;
    private int betAmount;
    private int level;
    private int pendingBet;
    private int raiseCount;
    private int stake;
    private boolean hidden = false;
    private boolean dealer;
    private int handRank;
    private long seed;
    private boolean sitting;
    private String playerName;
    private String nickName;
    private String avatar;
    private boolean folded;
    private int chips;
    private String tableId;
    private boolean seen;
    private boolean playing;
    private boolean turn;

    public final int getCardValue() {
        return cardValue;
    }

    /**
     * The card value can only be zeroed from outside; no method sets any other value.
     */
    public final void resetCardValue() {
        cardValue = 0;
    }

    public final void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public final int getStake() {
        return stake;
    }

    public final void setStake(int stake) {
        this.stake = stake;
    }

    public final boolean isSitting() {
        return sitting;
    }

    public final void setSitting(boolean sitting) {
        this.sitting = sitting;
    }

    public final boolean isDealer() {
        return dealer;
    }

    public final void setDealer(boolean dealer) {
        this.dealer = dealer;
    }

    public final int getHandRank() {
        return handRank;
    }

    public final void setHandRank(int handRank) {
        this.handRank = handRank;
    }

    public final long getSeed() {
        return seed;
    }

    public final void setSeed(long seed) {
        this.seed = seed;
    }

    public final void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public final void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public final int getChips() {
        return chips;
    }

    /**
     * chips, stake and betAmount are int, so amounts above Integer.MAX_VALUE wrap to negative.
     */
    public final void setChips(int chips) {
        this.chips = chips;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public final String getNickName() {
        return nickName;
    }

    public final void setNickName(String nickname) {
        this.nickName  = nickname;
    }

    public final int getBetAmount() {
        return betAmount;
    }

    public final void setBetAmount(int betAmount) {
        this.betAmount  = betAmount;
    }

    /**
     * raiseCount, pendingBet and roundBet likewise only go back to 0 through these reset methods.
     */
    public final void resetRaiseCount() {
        raiseCount = 0;
    }

    public final void setSeatLabel(String seatLabel) {
        this.seatLabel  = seatLabel;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position  = position;
    }

    public final void resetPendingBet() {
        pendingBet = 0;
    }

    public final void resetRoundBet() {
        roundBet = 0;
    }

    public final boolean isSeen() {
        return seen;
    }

    public final boolean isFolded() {
        return folded;
    }

    public final void setFolded(boolean folded) {
        this.folded  = folded;
    }

    /**
     * Level of the player in this seat, the index of the level icon.
     */
    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level  = level;
    }

    /**
     * True while this seat takes part in the current hand.
     */
    public final boolean isPlaying() {
        return playing;
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * turn is set here but has no getter in this class.
     */
    public final void setTurn(boolean turn) {
        this.turn = turn;
    }

}
