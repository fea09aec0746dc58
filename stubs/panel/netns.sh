#!/bin/bash
# Network namespaces for trying the program's network search against the stand-in panel, never on a
# real network: two namespaces joined by one veth pair on 192.0.2.0/24 (TEST-NET-1, documentation
# range), with no route anywhere else.
#   amtpanel  192.0.2.20  (run standin.py here with --host 192.0.2.20)
#   amtprog   192.0.2.10  (run the program or the search here; it sweeps 192.0.2.1-253)
# Usage (as root): stubs/panel/netns.sh up | down | status
set -e
P=amtpanel; Q=amtprog
case "$1" in
  up)
    ip netns add $P
    ip netns add $Q
    ip link add amt-prog type veth peer name amt-panel
    ip link set amt-panel netns $P
    ip link set amt-prog netns $Q
    ip -n $P addr add 192.0.2.20/24 dev amt-panel
    ip -n $Q addr add 192.0.2.10/24 dev amt-prog
    for n in $P $Q; do ip -n $n link set lo up; done
    ip -n $P link set amt-panel up
    ip -n $Q link set amt-prog up
    echo "up: ip netns exec $P python3 stubs/panel/standin.py --model ... --host 192.0.2.20"
    echo "    ip netns exec $Q <program or search>"
    ;;
  down)
    ip netns del $P 2>/dev/null || true      # deleting a namespace removes its end of the veth pair
    ip netns del $Q 2>/dev/null || true
    ;;
  status)
    ip netns list
    for n in $P $Q; do ip -n $n -br addr 2>/dev/null || true; done
    ;;
  *) echo "usage: $0 up|down|status" >&2; exit 2 ;;
esac
